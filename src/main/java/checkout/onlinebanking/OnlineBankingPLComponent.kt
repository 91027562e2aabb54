/*
 * Ties the Polish online banking payment method into the shared payment component base, passing
 * saved state, delegate and configuration straight through; it adds only a fixed accepted-type
 * list and a factory for an empty payment method object.
 */
package checkout.onlinebanking

import androidx.lifecycle.SavedStateHandle
import com.adyen.checkout.components.model.payments.request.OnlineBankingPLPaymentMethod
import n5.PaymentMethodComponent
import v4.Logger
import v4.PaymentMethodDelegate

/**
 * Component for "Poland - Online Banking" payments.
 */
class OnlineBankingPLComponent(
    savedStateHandle: SavedStateHandle,
    paymentMethodDelegate: PaymentMethodDelegate,
    configuration: DiscountResult
) : PaymentMethodComponent<OnlineBankingPLPaymentMethod>(
    savedStateHandle,
    paymentMethodDelegate,
    configuration
) {
    override fun getPaymentMethodTypes(): Array<String> {
        return PAYMENT_METHOD_TYPES
    }

    override fun createPaymentMethod(): OnlineBankingPLPaymentMethod {
        return OnlineBankingPLPaymentMethod()
    }

    companion object {
        val logger = Logger(OnlineBankingPLComponent::class.java)
        /**
         * getPaymentMethodTypes returns this same array instance, so mutating it changes the
         * reported types.
         */
        val PAYMENT_METHOD_TYPES = arrayOf("onlineBanking_PL")
    }
}
