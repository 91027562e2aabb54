package payment

import com.valranor.android.shared.api.domain.payment.data.model.PaymentResponse

/**
 * What the drop-in reported back to the bag: only [DropInFinished] carries the payment response.
 */
sealed class DropInResult

data object DropInCancelled : DropInResult()

data object DropInError : DropInResult()

data object DropInPending : DropInResult()

data object DropInPaymentMethodSelected : DropInResult()

/**
 * The bag carries on with this response; every other result carries no data.
 */
data class DropInFinished(val response: PaymentResponse) : DropInResult()
