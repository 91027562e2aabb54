/*
 * Routes values collected from a flow to one of several handlers, chosen by the integer kind given
 * at construction together with the receiver that the branch casts to its expected type. A kind
 * paired with the wrong receiver, or a value of the wrong type, fails with a ClassCastException.
 * The branches update screen view state and send one-off events, forward to a plain callback, or
 * start and stop Datadog logging and tracing.
 */
package app.clickcollect

import com.datadog.android.Datadog
import com.datadog.android.log.Logger
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.trace.Trace
import com.datadog.android.trace.TraceConfiguration
import analytics.AnalyticsEvents
import analytics.event.ScreenViewEvent
import app.account.events.OpenPushPermissionPrompt
import app.di5.ErrorState
import app.di5.LoadedState
import app.home3.HomeViewModel as NotificationSettingsViewModel
import app.home5.BaristaMenuViewModel
import app.market2.AppPushState
import com.valranor.android.MainActivity
import com.valranor.android.shared.api.domain.home.data.model.CardDetailsDto
import pickup.HomeCardsMissing
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class CallbackDispatcher(val receiver: Any, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any kind other than 0, 9, 16 and 19 falls to the MainActivity branch, so an unknown kind
        // is not rejected but handled as the logging toggle.
        when (kind) {
            0 -> {
                // The card's details become the click & collect screen's state; none found is an
                // error, reported against the start order page.
                val presenter = receiver as CardActionPresenter
                val details = value as CardDetailsDto?
                presenter.analyticsTracker.state.value =
                    ClickAndCollectAndFoundationViewState(if (details != null) LoadedState(details) else ErrorState())
                if (details == null) presenter.getEvents().accept(HomeCardsMissing)
            }
            9 -> {
                val booleanValue = value as Boolean
                val viewModel = receiver as NotificationSettingsViewModel
                // A true value looks up the stored push status and matches it to an AppPushState
                // by key, ignoring case; a status that matches no key becomes UNDETERMINED. A
                // false value is taken directly as AUTHORISED.
                val pushState = if (booleanValue) {
                    val status = viewModel.pushRepository.receipt.getPushState()
                    AppPushState.entries.firstOrNull { it.key.equals(status, ignoreCase = true) }
                        ?: AppPushState.UNDETERMINED
                } else {
                    AppPushState.AUTHORISED
                }
                viewModel.stateHolder.state.update { it.copy(appPushState = pushState) }
                // The check reads the state after the update rather than the local pushState. For
                // example, false gives AUTHORISED and no prompt, while an unmatched status gives
                // UNDETERMINED and sends OpenPushPermissionPrompt.
                if (viewModel.stateHolder.state.value.appPushState != AppPushState.AUTHORISED) {
                    viewModel.eventSink.accept(OpenPushPermissionPrompt)
                }
            }
            16 -> {
                val dto = value as CardDetailsDto?
                val viewModel = receiver as BaristaMenuViewModel
                // A null result records an error and tracks no screen view. Only a loaded card
                // tracks the view, and it does so before the state is set.
                if (dto == null) {
                    viewModel.stateHolder.setState { it.copy(homeCardDetails = ErrorState()) }
                } else {
                    viewModel.analyticsTracker.track(ScreenViewEvent(AnalyticsEvents.screenViewParams("barista menu", "home")))
                    viewModel.stateHolder.setState { it.copy(homeCardDetails = LoadedState(dto)) }
                }
            }
            19 -> {
                // The value, which may be null, is passed unchanged to a receiver that is itself
                // the callback.
                @Suppress("UNCHECKED_CAST")
                (receiver as (Any?) -> Unit).invoke(value)
            }
            else -> {
                val activity = receiver as MainActivity
                // True starts logging and tracing; false shuts the default Datadog core down.
                if (value as Boolean) {
                    activity.loggingManager.value
                    if (!Datadog.isInitialized()) {
                        activity.loggingManager.value.initialize()
                    }
                    val manager = activity.loggingManager.value
                    // Setup runs only while the manager reports it is not ready.
                    if (!manager.isReady()) {
                        if (!Datadog.isInitialized()) {
                            manager.initialize()
                        }
                        // These steps come after initialization because getInstance must return
                        // the initialized default core for Trace and Logs to attach to it.
                        manager.prepare()

                        // Each feature is registered on the default core.
                        Trace.enable(TraceConfiguration.Builder().build(), Datadog.getInstance())
                        Logs.enable(LogsConfiguration.Builder().build(), Datadog.getInstance())

                        // If the logs feature was not registered, the logger falls back to a no-op
                        // handler instead of failing.
                        manager.logger = Logger.Builder(Datadog.getInstance())
                            .setName("datadog_log")
                            .setRemoteSampleRate(100.0f)
                            .build()
                    }
                } else {
                    // Stopping has no readiness check, and this branch does not reset the manager
                    // or its logger.
                    activity.loggingManager.value
                    // Removes the default core from the registry and stops it.
                    Datadog.stopInstance()
                }
            }
        }
    }
}
