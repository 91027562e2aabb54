/*
 * Builds an Adyen Amount from the order's gross total and starts the bag payment step as one
 * coroutine stored in the view model's checkoutJob. The launch happens only while checkoutJob is
 * null, so later calls do nothing as long as that reference stays set.
 */
package app.bag5

import com.adyen.checkout.components.model.payments.Amount
import app.order.OrderBag
import app.payment4.PaymentStateBase
import app.account.ActivityLauncher
import payments.CountryCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AmountUpdateLambda(
    private val viewModel: BagViewModel,
    private val order: OrderBag,
    private val callback: ActivityLauncher,
    private val componentData: PaymentStateBase,
    private val countryCode: CountryCode,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The cent amount is copied unchanged: a total of 1299 cents in GBP becomes value 1299L
        // with currency GBP.
        val amount = Amount().apply {
            currency = order.totalGross.currencyCode
            value = order.totalGross.centAmount.toLong()
        }

        viewModel.run {
            if (checkoutJob == null) {
                checkoutJob = scope.launch {
                    BagAmountPaymentLambda(
                        viewModel,
                        callback,
                        order,
                        componentData,
                        countryCode,
                        amount,
                    )(this)
                }
            }
        }
    }
}
