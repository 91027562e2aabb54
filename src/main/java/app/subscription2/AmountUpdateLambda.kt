/*
 * Builds an Adyen amount from the bag's amount due and taxed gross currency, then restarts the
 * loader with it, cancelling whatever job the view model still holds in navigationEvents.
 */
package app.subscription2

import com.adyen.checkout.components.model.payments.Amount
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import launcher.ActivityLauncher
import payments.CountryCode
import repository.PaymentRepository

class AmountUpdateLambda(private val presenter: SubscriptionViewModel, private val bag: SubscriptionBag, private val info: ActivityLauncher, private val repository: PaymentRepository, private val config: CountryCode) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val amount = Amount()
        // Currency stays null when the bag has no taxed price or no total gross.
        amount.currency = bag.bagInfo.taxedPrice?.totalGross?.currencyCode
        amount.value = bag.amountDue.centAmount.toLong()
        val ev1 = presenter.navigationEvents
        ev1?.cancel()
        // A running load is replaced by one for the new amount
        val ev2 = scope.launch(block = Loader(presenter, info, bag, repository, config, amount))
        // Storing the new job lets the next invocation cancel it.
        presenter.navigationEvents = ev2
    }
}
