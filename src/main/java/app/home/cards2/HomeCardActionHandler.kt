/*
 * Click handler whose behaviour is fixed by kind. Kind 0 treats the value as a native home card,
 * logs a select-content event and then hands the card to the view model in a coroutine. Any other
 * kind treats the value as order confirmation data and navigates to the order confirmation screen.
 */
package app.home.cards2

import analytics.AnalyticsEvents
import analytics.event.SelectContentEvent
import androidx.lifecycle.viewModelScope
import app.home5.HomeViewModel
import com.valranor.android.features.clickandcollect.domain.bag.model.OrderConfirmationData
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.launch
import app.ui.model.UiNativeHomeCard

class HomeCardActionHandler(
    val viewModel: HomeViewModel,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException for anything other than a UiNativeHomeCard,
                // null included.
                val card = value as UiNativeHomeCard
                val viewModel = this.viewModel
                val tracker = viewModel.analyticsTracker
                val title = card.title
                val reference = card.reference
                // The content id falls back from reference to title to an empty string; for
                // example, a null reference with title "Offers" gives "Offers". Tracking happens
                // before the click is handled.
                tracker.track(
                    SelectContentEvent(AnalyticsEvents.selectContent("home_card", reference ?: title ?: "", "home"))
                )
                // handleHomeCardClick runs in viewModelScope, so it can finish after invoke
                // returns and is cancelled along with the view model.
                viewModel.viewModelScope.launch {
                    viewModel.handleHomeCardClick(card)
                }
            }
            else -> {
                val data = value as OrderConfirmationData
                val viewModel = this.viewModel
                // The third destination argument is always true on this path.
                viewModel.navigator.navigate(
                    NavigatorDestination.OrderConfirmationScreenDestination(data.orderId, data.shop.id, true)
                )
            }
        }
    }
}
