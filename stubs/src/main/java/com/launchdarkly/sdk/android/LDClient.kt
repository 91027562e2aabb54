// Stand-in for the LaunchDarkly Android SDK's client (the SDK is not served; there is no flag
// service to reach here). Flags hold the values the system property "valranor.launchdarkly.flags"
// gives at init ("NAME=true,OTHER=false"); any other flag answers the caller's default. Listeners
// hear changes made through setFlag.
package com.launchdarkly.sdk.android

import android.app.Application
import com.launchdarkly.sdk.LDContext
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Future

fun interface FeatureFlagChangeListener {
    fun onFeatureFlagChange(flagKey: String)
}

class LDClient private constructor(val config: LDConfig, context: LDContext) {

    @Volatile
    var context: LDContext = context
        private set

    private val flags = ConcurrentHashMap<String, Boolean>()
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<FeatureFlagChangeListener>>()

    fun boolVariation(flagKey: String, defaultValue: Boolean): Boolean = flags[flagKey] ?: defaultValue

    fun identify(context: LDContext): Future<Void?> {
        this.context = context
        return CompletableFuture.completedFuture(null)
    }

    fun registerFeatureFlagListener(flagKey: String, listener: FeatureFlagChangeListener) {
        listeners.getOrPut(flagKey) { CopyOnWriteArrayList() }.add(listener)
    }

    fun unregisterFeatureFlagListener(flagKey: String, listener: FeatureFlagChangeListener) {
        listeners[flagKey]?.remove(listener)
    }

    /** Sets a flag as the flag service would push it, and tells its listeners. */
    fun setFlag(flagKey: String, value: Boolean) {
        flags[flagKey] = value
        listeners[flagKey]?.forEach { it.onFeatureFlagChange(flagKey) }
    }

    companion object {
        @Volatile
        private var instance: LDClient? = null

        /** Creates the client once; later calls return the first one, as the SDK does. */
        @JvmStatic
        @Synchronized
        fun init(application: Application, config: LDConfig, context: LDContext, startWaitSeconds: Int): LDClient =
            instance ?: LDClient(config, context).also { client ->
                System.getProperty("valranor.launchdarkly.flags")?.split(',')?.forEach { entry ->
                    val parts = entry.split('=')
                    // Flags come only from this property, and startWaitSeconds is ignored; the SDK
                    // waits up to that long for the flag service.
                    if (parts.size == 2) client.flags[parts[0].trim()] = parts[1].trim().toBoolean()
                }
                instance = client
            }

        @JvmStatic
        fun get(): LDClient = instance ?: throw IllegalStateException("LDClient.get() was called before init()!")

        /** Forgets the client (the SDK's close), so a new init builds a new one. */
        @JvmStatic
        @Synchronized
        fun close() {
            instance = null
        }
    }
}
