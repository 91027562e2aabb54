package app.telemetry

import android.content.Context
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logger
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.valranor.android.R

/**
 * The app's Datadog setup behind MainActivity.loggingManager, which CallbackDispatcher kind 20
 * starts when the MOBILE_ENABLE_DATADOG flag turns on: the SDK core, RUM, and the logger it
 * assigns once the logs and trace features are registered.
 */
class LoggingManager(private val context: Context) {

    /**
     * Null until it is assigned elsewhere. isReady checks only this field, not whether initialize
     * or prepare has run.
     */
    var logger: Logger? = null

    /**
     * Starts the default SDK instance. Consent stays pending until the consent flow sets it, so
     * nothing is uploaded before then.
     */
    fun initialize() {
        val configuration = Configuration.Builder(
            context.getString(R.string.datadog_client_token),
            context.getString(R.string.datadog_env),
        ).build()
        // Rum.enable in prepare registers on this default instance, so initialize has to run
        // before it.
        Datadog.initialize(context, configuration, TrackingConsent.PENDING)
    }

    /** Set up once the logger is assigned. */
    fun isReady(): Boolean = logger != null

    /**
     * Enables RUM on the default instance; its events go to the intake the setting
     * `valranor.datadog.endpoint` names, or to the SDK's own site without it.
     */
    fun prepare() {
        val builder = RumConfiguration.Builder(context.getString(R.string.datadog_rum_application_id))
        // Read from the JVM system properties each time prepare runs; without the property, the
        // builder keeps its default intake.
        System.getProperty("valranor.datadog.endpoint")?.let { builder.useCustomEndpoint(it) }
        Rum.enable(builder.build())
    }
}
