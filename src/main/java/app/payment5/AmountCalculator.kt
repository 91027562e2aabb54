package app.payment5

import app.error.ApiResult
import app.network.safeApiCall
import app.payment.GetPaymentMethodsLambda
import app.payment.PaymentRepository
import com.google.gson.JsonObject
import com.valranor.android.shared.api.domain.common.data.model.Amount
import com.valranor.android.shared.api.domain.common.data.model.Currency
import kotlinx.coroutines.Dispatchers

/**
 * Asks the payment service which methods can pay the bag's amount; the answer is the raw
 * paymentMethods response the drop-in reads.
 */
class AmountCalculator(private val repository: PaymentRepository) {

    suspend fun calculateAmount(
        bagId: String,
        amount: Int,
        currencyCode: String,
        countryCode: String,
        isPriceChangeValid: Boolean,
        basketType: String,
    ): ApiResult<JsonObject> {
        // An empty basketType is sent as null rather than as an empty string. The third field is
        // always empty here.
        val body = Amount(Currency(currencyCode, amount), countryCode, "", basketType.ifEmpty { null })
        // The request runs on the IO dispatcher, and safeApiCall wraps its outcome as an
        // ApiResult.
        return safeApiCall(Dispatchers.IO) { GetPaymentMethodsLambda(repository, isPriceChangeValid, bagId, body)() }
    }
}
