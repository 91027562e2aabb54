/*
 * Builds the view model for one of two fragment types. It picks the type by kind and ignores the
 * requested modelClass, so the caller must pass a kind that matches both the owner's concrete type
 * and the class it asks for. Kind 0 takes its inputs from the owner's paymentComponentState(); the
 * other kind uses the owner's stored payment method and component.
 */
package dropin.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.dispatch7.BaseDialogFragment
import stored.StoredPaymentMethodFragment
import viewmodel.PaymentMethodsListViewModel
import viewmodel.StoredPaymentMethodViewModel

// Kind 0 builds the payment methods list model, any other kind the stored payment method model.
class ViewModelFactory(private val owner: BaseDialogFragment, private val kind: Int) : ViewModelProvider.Factory {


    /**
     * Unchecked because the type built is chosen by kind, not by modelClass; a mismatch shows up
     * only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (kind) {
            0 -> {
                // Throws ClassCastException if the owner is not a PaymentMethodsDialogFragment.
                with(owner as PaymentMethodsDialogFragment) {
                    return PaymentMethodsListViewModel(
                        requireActivity().application,
                        paymentComponentState().paymentMethodsResponse().paymentMethods ?: listOf(),
                        paymentComponentState().paymentMethodsResponse().storedPaymentMethods
                            ?: listOf(),
                        paymentComponentState().paymentRepository(),
                        paymentComponentState().dropInConfiguration,
                        paymentComponentState().amount()
                    ) as T
                }
            }
            else -> {
                // Requires a StoredPaymentMethodFragment owner and passes its stored method,
                // whether its component is enabled, and the configuration's stored-payment flag.
                with(owner as StoredPaymentMethodFragment) {
                    return StoredPaymentMethodViewModel(
                        storedPaymentMethod, component.isEnabled, paymentComponentState().dropInConfiguration.isStoredPaymentEnabled
                    ) as T
                }
            }
        }
    }
}
