/*
 * When invoked, calls pauseSubscription on the held actions view model and leaves the scope
 * argument unused.
 */
package app.subscription.manage

import subscriptionviewmodel.SubscriptionActionsViewModel

class ManageSubscriptionRefreshLambda(val viewModelHolder: SubscriptionActionsViewModel) {
    suspend operator fun invoke(scope: dn.C_2) {
        viewModelHolder.pauseSubscription()
    }
}
