/*
 * Reacts to each URL the web view reports. It stores the URL, then uses fromAccount to decide
 * between two paths: reaching the subscription pages returns to the account screen, or an order
 * URL routes elsewhere. counter is shared state, incremented on every matching URL and never reset
 * here, so each path navigates at one exact count only.
 */
package app.subscription9

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.navigation.Navigator
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

/** Subscription URL dispatch handler. */
class SubscriptionUrlHandler(
    private val fromAccount: Boolean,
    private val orderParams: String,
    private val router: Navigator,
    private val bagId: String,
    private val urlState: MutableState<String>,
    private val counter: MutableIntState,
    private val onSubscriptionChanged: () -> Unit,
    private val navigator: NavHostController
) : (String) -> Unit {
    override fun invoke(url: String) {
        // The URL is stored before any check, so even non-matching URLs become the latest value.
        urlState.value = url

        val accountPagePath = "my-account/subscription"
        val managePagePath = "my-account/subscription/manage-subscription"

        // Any match after the second pushes counter past 2 and is ignored.
        if (fromAccount) {
            if (url.contains(accountPagePath) || url.contains(managePagePath)) {
                // Counts visits to the subscription pages; returns to the account screen on the second one
                counter.intValue++
                if (counter.intValue == 2) {
                    onSubscriptionChanged()
                    // launchSingleTop keeps a second account screen from stacking if one is
                    // already on top.
                    navigator.navigate(NavigatorDestination.AccountScreenDestination) { launchSingleTop = true }
                }
            }
        } else {
            // In this path the first match, counter 0 to 1, already navigates.
            if (url.contains(accountPagePath) || url.contains(managePagePath)) {
                counter.intValue++
                if (counter.intValue == 1) {
                    onSubscriptionChanged()
                    navigator.navigate(NavigatorDestination.AccountScreenDestination) { launchSingleTop = true }
                }
            } else if (url.contains("/order")) {
                // Only the text after the first "=" is used: "status=new" yields "new". Without an
                // "=", the whole string is compared. Values other than "new" or "cancelled"
                // navigate nowhere.
                val orderStatus = orderParams.substringAfter("=")
                if (orderStatus == "new") {
                    router.navigate(NavigatorDestination.CSBagDestination(bagId), true)
                } else if (orderStatus == "cancelled") {
                    router.navigate(NavigatorDestination.ReactivateSubscriptionDestination, true)
                }
            }
        }
    }
}
