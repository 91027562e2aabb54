/*
 * Sends a follow-up details request for a payment already in progress, combining data saved
 * earlier in cachedPaymentStore with the remote bag configuration and the details object from the
 * drop-in JSON. The outcome is handed back through ref.element rather than a return value. It is
 * errorResult() when the stored data or the bag is missing or the API call returns ApiError, and
 * otherwise a JSON string holding resultCode and orderId.
 */
package app.payment8

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valranor.android.shared.api.domain.payment.data.model.AdditionalPaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetails
import com.valranor.android.shared.api.domain.payment.data.model.PaymentAdditionalDetailsResponse
import com.valranor.android.shared.api.domain.payment.data.model.PaymentRequestData
import com.valranor.android.shared.payment.data.adyenservice.PaymentDropInService
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import payload.ResultPayload
import result.ApiError
import app.error.ApiSuccess

internal suspend fun PaymentDropInService.additionalDetailsCoroutine(ref: Ref.ObjectRef<Any>, data: JSONObject) {
    val durableData = cachedPaymentStore.value.loadPaymentData()
    if (durableData == null) {
        ref.element = errorResult()
        return
    }
    val bag = dropInHandler.value.remote.fetchConfig()
    if (bag == null) {
        ref.element = errorResult()
        return
    }
    val gson = errorHandler.value
    // Removes the paymentData key from the caller's JSONObject in place, because the payment data
    // sent below comes from the stored paymentData3ds instead.
    data.remove("paymentData")
    val detailsObj = data.optJSONObject("details")
    // A missing or non-object details entry gives an empty map, so the request is still sent, just
    // with no details.
    val detailsMap: Map<String, Any> = detailsObj?.let {
        gson.gson.fromJson<Map<String, Any>>(it.toString(), object : TypeToken<Map<String, Any>>() {}.type)
    } ?: emptyMap()
    // Country code to full locale tag
    val localeTag = when (bag.locale) {
        "FR" -> "fr-FR"
        "GB" -> "en-GB"
        "US" -> "en-US"
        else -> bag.locale
    }
    // Without a stored config, a new one carries only the locale. A stored one is copied with the
    // current bag's bagId and locale, so a bag with locale GB replaces the saved locale with
    // en-GB.
    var redirectConfig = durableData.paymentConfig3ds
    if (redirectConfig == null) {
        redirectConfig = AdditionalPaymentConfig(locale = localeTag)
    } else {
        redirectConfig = redirectConfig.copy(bagId = bag.bagId, locale = localeTag)
    }
    // The same details map and paymentData3ds are sent twice: at the top level and again inside
    // paymentRequestData.
    val detailsBody = PaymentAdditionalDetails(
        detailsMap = detailsMap,
        locale = localeTag,
        redirectId = durableData.redirectId,
        paymentConfig = redirectConfig,
        paymentData = durableData.paymentData3ds,
        paymentRequestData = PaymentRequestData(
            details = detailsMap,
            paymentData = durableData.paymentData3ds,
        ),
        paymentType = durableData.paymentType3ds,
    )
    val outcome = paymentDetailsRepository.value.submitDetails(
        bagId = bag.bagId,
        isSubscription = bag.isSubscription,
        body = detailsBody,
    )
    when (outcome) {
        is ApiError -> ref.element = errorResult()
        is ApiSuccess -> {
            val parsed = outcome.data as PaymentAdditionalDetailsResponse
            // Only resultCode and orderId from the response are passed back to the caller.
            val response = JsonObject()
            response.addProperty("resultCode", parsed.resultCode)
            response.addProperty("orderId", parsed.orderId)
            ref.element = ResultPayload(
                response.toString(),
            )
            // Runs only when resultCode says the payment was authorised, and only after ref.element
            // is set.
            if (parsed.resultCode == "Authorised") {
                authorisedHandler.value.onSuccess()
            }
        }
    }
}
