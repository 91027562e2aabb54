/*
 * Consumes a pending deep-link destination. For subscription details or marketing preferences, it
 * clears the destination before navigating, so a later run will not open that screen again.
 * Subscription details goes through the view model's navigator, while marketing preferences uses
 * the supplied navigation controller. Any other destination, including null, stays pending and
 * nothing happens.
 */
package app.home3

import com.valranor.android.shared.navigation.domain.model.DeepLinkNavigation
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import navigation.NavigationController
import navigation.navigateTo

/** Opens a pending subscription-details or marketing-preference destination and clears it. */
class PendingNavigationHandler(
    private val viewModel: HomeViewModel,
    private val navController: NavigationController
) {
    suspend fun run() {
        with(viewModel) {
            val screen = DeepLinkNavigation.pending
                val dest = screen.destination
                when (dest) {
                    NavigatorDestination.SubscriptionDetailsDestination -> {
                        screen.destination = null
                        navigator.navigate(
                            destination = NavigatorDestination.SubscriptionDetailsDestination
                        )
                    }

                    NavigatorDestination.MarketingPreferenceDestination -> {
                        screen.destination = null
                        navController.navigateTo(NavigatorDestination.MarketingPreferenceDestination)
                    }
                    else -> {}
                }
        }
    }
}
