/*
 * Starts a reactivation purchase. It first marks the subscription state as loading, then tracks
 * the purchase, then asks the view model to update the estimate for this subscription.
 */
package app.subscription5

import app.bag5.BagState
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class LoadSubscriptionLambda(
    private val viewModel: ReactivationViewModel,
    private val subscription: Subscription,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        viewModel.subscriptionState.update { BagState.Loading }
        viewModel.trackReactivationPurchase(subscription)
        viewModel.updateEstimate(subscription, null)
    }
}
