/*
 * Serves as a one-argument callback for OrderNowViewModel. For OnOrderOptionSelected it logs the
 * option's link, records a select-content analytics event labelled from the option's title and
 * screen name, then starts an ACTION_VIEW activity for that link. For DismissAction it runs the
 * same reset-then-load sequence as StateResetCoroutine, setting IdleState before launching
 * OrderNowLoadCoroutine.
 */
package app.viewmodel

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvents
import analytics.event.SelectContentEvent
import app.order.state.IdleState
import app.ordernow.OrderNowLoadCoroutine
import app.ordernow.OrderNowViewModel
import app.shop.event.DismissAction
import app.shop.event.OnOrderOptionSelected
import app.shop.event.ViewAction
import app.translations.StringResource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// id 0 resolves a string resource, any other id handles a view action
class ViewActionHandler(val viewModel: OrderNowViewModel, val id: Int) : Function1<Any, Any> {

    override fun invoke(p1: Any): Any {
        when (this.id) {

            0 -> {
                val resource: StringResource = p1 as StringResource
                return viewModel.translations.getLocalisedText(resource)
            }

            else -> {
                val action: ViewAction = p1 as ViewAction
                if (action !is OnOrderOptionSelected) {
                    // Any ViewAction other than these two kinds throws
                    // NoWhenBranchMatchedException.
                    if (!(action == DismissAction)) {
                        throw NoWhenBranchMatchedException()
                    }
                    viewModel.stateHolder.state.update { IdleState }
                    viewModel.viewModelScope.launch(block = OrderNowLoadCoroutine(viewModel))
                    return Unit
                }
                val option = action.option
                viewModel.logger.warning("Open link - " + option.link)
                viewModel.analytics.tracker.track(
                    SelectContentEvent(
                        AnalyticsEvents.analyticsLabel(
                            "link",
                            option.title,
                            option.screenName
                        )
                    )
                )
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(option.link))
                // FLAG_ACTIVITY_NEW_TASK lets the link open even when linkOpener's context is not
                // an Activity, because Android requires a new task in that case.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                viewModel.linkOpener.context.startActivity(intent)
                return Unit
            }
        }
    }
}
