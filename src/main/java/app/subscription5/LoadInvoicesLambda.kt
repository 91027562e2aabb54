/*
 * Loads invoices for the cancel-subscription flow and sets cancelSubscriptionState from the
 * result. A failed fetch is reported and becomes ErrorState. A successful fetch becomes
 * LoadedState and, when any invoices came back, also sets isFirstMonth for the subscription passed
 * to the constructor.
 */
package app.subscription5

import app.managesubscription.CancelSubscriptionViewModel
import app.di5.ErrorState
import app.di5.LoadedState
import app.subscription.InvoiceError
import app.subscription.InvoiceSuccess
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlinx.coroutines.flow.update

@Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
internal class LoadInvoicesLambda(
    private val viewModel: CancelSubscriptionViewModel,
    private val subscription: Subscription,
) {
    suspend operator fun invoke() {
        when (val response = viewModel.invoiceRepository.fetchInvoices()) {
            is InvoiceError -> {
                viewModel.errorTracker.reportError(
                    response.code.toString(),
                    "get invoices",
                    response.message,
                    "cancel subscription",
                )
                viewModel.stateHolder.state.update { old -> old.copy(cancelSubscriptionState = ErrorState()) }
            }

            is InvoiceSuccess -> {
                // With an empty invoice list, isFirstMonth is not written and keeps whatever value
                // the state already held.
                if (response.invoices.isNotEmpty()) {
                    // First month: no invoice for this subscription yet, or its first invoice is free
                    val isFirstMonth = response.invoices.filter {
                        it.subscriptionId == subscription.id
                    }.let {
                        // Only the first matching invoice in list order is checked. For example, a
                        // total of 0 gives true, while a total of 12 gives false.
                        it.isNullOrEmpty() || it[0].total <= 0
                    }
                    viewModel.stateHolder.state.update { old ->
                        old.copy(cancelSubscriptionState = LoadedState(""), isFirstMonth = isFirstMonth)
                    }
                } else {
                    viewModel.stateHolder.state.update { old -> old.copy(cancelSubscriptionState = LoadedState("")) }
                }
            }
        }
    }
}
