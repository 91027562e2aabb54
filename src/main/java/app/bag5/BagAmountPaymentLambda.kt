/*
 * Runs one payment attempt for the bag and passes every emitted result to a
 * CancelSubscriptionViewModel collector tagged 0. A zero amount in the component data goes through
 * a bag recalculation flow. Any other amount starts an authorisation job on the repository, then
 * collects the repository's payment event flow instead.
 */
package app.bag5

import com.adyen.checkout.components.model.payments.Amount
import app.order.OrderBag
import app.payment5.RecalculateBagLambda
import app.payment5.AuthoriseOneOffLambda
import app.payment4.PaymentStateBase
import app.account.ActivityLauncher
import payments.CountryCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

internal class BagAmountPaymentLambda(
    private val viewModel: BagViewModel,
    private val launcher: ActivityLauncher,
    private val order: OrderBag,
    private val componentData: PaymentStateBase,
    private val countryCode: CountryCode,
    private val amount: Amount?,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // A zero amount needs no authorisation, only a bag recalculation
            val payment = if (componentData.data.amount?.isZero == true) {
                // This flow is cold, so RecalculateBagLambda runs only when the collect call below
                // subscribes, and it emits into that collector.
                flow {
                    RecalculateBagLambda(
                        paymentRepository,
                        order.bagId,
                    )(this)
                }
            } else {
                with(paymentRepository) {
                    // Cancelling the previous job first keeps at most one authorisation running on
                    // the repository. The new job runs in its own IO scope, so it is not a child
                    // of the caller's scope.
                    paymentJob?.cancel(null)
                    paymentJob = CoroutineScope(Dispatchers.IO).launch {
                        AuthoriseOneOffLambda(
                            paymentRepository,
                            launcher,
                            order.bagId,
                            componentData.data,
                            countryCode,
                            amount,
                        )(this)
                    }
                }
                // The authorisation's outcome is read from this event flow, not from the launched
                // job.
                paymentRepository.paymentEvents.flow
            }
            payment.collect(
                CancelSubscriptionViewModel(
                    viewModel,
                    order,
                    launcher,
                    0,
                ),
            )
        }
    }
}
