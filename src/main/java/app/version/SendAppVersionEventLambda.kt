/*
 * Builds one screen view event from the market view model and logs it. The event holds a fixed
 * force_update entry, the active status version as the current version, and the market label as
 * the minimum supported version.
 */
package app.version

import analytics.event.CompositeAnalyticsListener
import analytics.event.ScreenViewEvent
import app.forceupdate.MarketLabelViewModel

/** Reports the current and the minimum supported app version as a force update event. */
class SendAppVersionEventLambda(
    val viewModel: MarketLabelViewModel
) {
    operator fun invoke() {
        val tracker = viewModel.preferences
        val currentAppVersion = viewModel.marketProvider.activeStatus.version
        val minSupportedAppVersion = viewModel.getLabelForMarket()
        (tracker.listener as CompositeAnalyticsListener).logEvent(
            ScreenViewEvent(
                mapOf("force_update" to "force_update") + mapOf(
                    "current_app_version" to currentAppVersion,
                    "min_supported_app_version" to minSupportedAppVersion,
                )
            )
        )
    }
}
