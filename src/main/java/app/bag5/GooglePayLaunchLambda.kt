/*
 * Starts a payment through the payment handler using the paymentDetails already stored on the view
 * model, so callers must assign them first. The Google Pay visibility comes from the online-order
 * feature flag, defaulting to false. Every emission goes to a collector tagged 1, and the call
 * suspends until the returned flow completes.
 */
package app.bag5

import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import app.order.OrderBag
import app.account.ActivityLauncher
import kotlinx.coroutines.CoroutineScope

internal class GooglePayLaunchLambda(
    private val callback: ActivityLauncher,
    private val viewModel: BagViewModel,
    private val order: OrderBag,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.run {
            paymentHandler.createPayment(
                callback,
                paymentDetails,
                false,
                null,
                null,
                featureFlags.getFlagValue(
                    FeatureFlag.MOBILE_ANDROID_SHOW_GOOGLE_PAY_FOR_ONLINE_ORDER,
                    false,
                ),
            ).collect(
                CancelSubscriptionViewModel(
                    viewModel,
                    order,
                    callback,
                    1,
                ),
            )
        }
    }
}
