/*
 * Maps the stored market to a locale. It applies that locale as the JVM default and to both the
 * given configuration and the activity's resources. A null market keeps the configuration's first
 * locale.
 */
package app.main

import android.content.res.Configuration
import com.valranor.android.MainActivity
import com.valranor.android.shared.common.domain.model.market.Market
import payments.MarketParser
import java.util.Locale

class LocaleApplier(
    private val activity: MainActivity,
    private val configuration: Configuration,
    private val skipIfSame: Boolean
) {
    suspend fun run() {
        val currentMarket = activity.viewModel.marketStore.repository.currentMarket()
            ?.let { MarketParser.parse(it) }

        // For example, FRANCE gives Locale.FRANCE, while UNKNOWN falls back to Locale.UK.
        val locale = when (currentMarket) {
            Market.UNITED_KINGDOM -> Locale.UK
            Market.USA -> Locale.US
            Market.FRANCE -> Locale.FRANCE
            Market.UNKNOWN -> Locale.UK
            null -> configuration.locales[0]
        }

        // With skipIfSame true, a null market always returns here, since its locale is the
        // configuration's own first locale.
        if (skipIfSame && locale == configuration.locales[0]) {
            return
        }

        Locale.setDefault(locale)
        configuration.setLocale(locale)
        // The returned context is discarded; the next line is what applies the locale to the
        // activity's own resources.
        activity.createConfigurationContext(configuration)
        activity.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
    }
}
