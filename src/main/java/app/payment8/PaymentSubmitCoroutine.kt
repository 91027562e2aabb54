/*
 * Submits a payment chosen in the drop-in. It refreshes the cached store, loads the bag, turns the
 * component JSON into a request body enriched with browser info and a locale tag, and then calls
 * one of three authorisation routes. The route is picked by payment method type first and by the
 * bag's paymentFrom second. In each route the authorisation result is stored in ref.element before
 * any analytics tracking that follows it.
 */
package app.payment8

import analytics.event.AddPaymentInfoEvent
import analytics.event.ScreenViewEvent
import analytics.event.SelectContentEvent
import analyticsitems.AnalyticsUtils
import android.webkit.WebSettings
import com.adyen.checkout.components.model.payments.request.PaymentComponentData
import com.google.gson.Gson
import com.valranor.android.shared.api.domain.payment.data.model.AuthorisePaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.GooglePayPaymentRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfig
import com.valranor.android.shared.api.domain.payment.data.model.PaymentConfigRequest
import com.valranor.android.shared.api.domain.payment.data.model.PaymentData
import com.valranor.android.shared.api.domain.payment.data.model.PaymentRequest
import com.valranor.android.shared.payment.data.adyenservice.PaymentDropInService
import com.valranor.android.shared.payment.data.model.BrowserInfo
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import redirect.ReturnUrlProvider
import app.analytics.util.AnalyticsEvents

internal suspend fun PaymentDropInService.paymentSubmitCoroutine(ref: Ref.ObjectRef<Any>, data: JSONObject) {
    // The store is refreshed before the bag is fetched, the same refresh that prefetchCoroutine
    // performs on its own.
    cachedPaymentStore.value.refreshAll()
    val bag = dropInHandler.value.remote.fetchConfig()
    if (bag == null) {
        ref.element = errorResult()
        return
    }
    val couponId = bag.couponId
    val subscriptionItems = bag.items
    val paymentData = PaymentComponentData.SERIALIZER.deserialize(data)
    // The service itself is passed as the Context for the WebView default user agent, which is
    // sent as browserInfo.
    val userAgent = WebSettings.getDefaultUserAgent(this)
    val gson = Gson()
    val browserJson = gson.toJsonTree(
        BrowserInfo(userAgent = userAgent),
    )
    // Serialises the Adyen component data back to a JSON tree so browserInfo can sit next to its
    // fields; this tree is the paymentData in all three requests.
    val innerJson = gson.toJsonTree(paymentData).asJsonObject
    innerJson.add("browserInfo", browserJson)
    // Country code to full locale tag
    val localeTag = when (bag.locale) {
        "FR" -> "fr-FR"
        "GB" -> "en-GB"
        "US" -> "en-US"
        else -> bag.locale
    }
    // If the method or its type is null, the function returns without setting ref.element, so the
    // caller keeps whatever value the ref already held.
    val method = paymentData.paymentMethod ?: return
    val methodType = method.type ?: return
    // Google Pay is checked first, so a Google Pay payment on a bag whose paymentFrom starts with
    // reactivate still takes this route. Unlike the other two routes, this branch tracks no
    // AddPaymentInfoEvent.
    if (methodType == "paywithgoogle" || methodType == "googlepay") {
        getAnalytics().track(
            ScreenViewEvent(
                AnalyticsEvents.buildEventParams("confirm google pay", "subscription"),
            ),
        )
        ref.element = authoriseGooglePay(
            bagId = bag.bagId,
            isSubscription = bag.isSubscription,
            originInfo = GooglePayPaymentRequest(
                paymentData = PaymentData(
                    paymentConfig = PaymentConfig(
                        bagId = bag.bagId,
                        locale = localeTag,
                        isSubscription = bag.isSubscription,
                    ),
                    paymentData = innerJson,
                ),
                returnUrl = ReturnUrlProvider.getReturnUrl(applicationContext),
            ),
        )
        val paymentLabel = "Google Pay"
        getAnalytics().track(
            SelectContentEvent(
                AnalyticsEvents.buildSelectItemParams(
                    itemListId = "link",
                    itemListName = paymentLabel,
                    category = "select payment method",
                ),
            ),
        )
    } else if (bag.paymentFrom != null && bag.paymentFrom.startsWith("reactivate")) {
        // Reached only for methods other than Google Pay when paymentFrom starts with reactivate;
        // the payment is labelled Credit Card whatever the actual method type is.
        getAnalytics().track(
            ScreenViewEvent(
                AnalyticsEvents.buildEventParams("confirm reactivation payment", "subscription"),
            ),
        )
        ref.element = authorise(
            bagId = bag.bagId,
            originInfo = AuthorisePaymentRequest(
                isStorePaymentMethodEnable = paymentData.isStorePaymentMethodEnable,
                locale = localeTag,
                paymentData = innerJson,
                returnUrl = ReturnUrlProvider.getReturnUrl(applicationContext),
            ),
            isSubscription = bag.isSubscription,
        )
        val paymentLabel = "Credit Card"
        // The amount value is in minor units, so 1999 gives 19.99. A missing amount gives 0.0, a
        // missing currency is sent as NA, a missing coupon becomes an empty string, and items are
        // mapped only when the bag has them.
        val valueUsd = (paymentData.amount?.value ?: 0) / 100.0
        getAnalytics().track(
            AddPaymentInfoEvent(
                purchase = AnalyticsEvents.buildPurchaseEvent(
                    valueUsd = valueUsd,
                    currency = paymentData.amount?.currency ?: "NA",
                    paymentType = paymentLabel,
                    couponCode = couponId ?: "",
                    paymentSource = "reactivation",
                ),
                items = subscriptionItems?.let { AnalyticsUtils.toAnalyticsItemMap(it) },
            ),
        )
        getAnalytics().track(
            SelectContentEvent(
                AnalyticsEvents.buildSelectItemParams(
                    itemListId = "link",
                    itemListName = paymentLabel,
                    category = "select payment method",
                ),
            ),
        )
    } else {
        // All other payments take the card route. It differs from reactivation in the request
        // type, which nests the locale with the bagId in a PaymentConfigRequest, and in tracking
        // paymentSource as signup.
        val paymentLabel = "Credit Card"
        ref.element = authoriseCardPayment(
            bagId = bag.bagId,
            originInfo = PaymentRequest(
                isStorePaymentMethodEnable = paymentData.isStorePaymentMethodEnable,
                shopperLocale = PaymentConfigRequest(bagId = bag.bagId, shopperLocale = localeTag),
                paymentData = innerJson,
                returnUrl = ReturnUrlProvider.getReturnUrl(applicationContext),
            ),
            isSubscription = bag.isSubscription,
        )
        // Same minor-unit conversion as the reactivation branch, so 500 becomes 5.0.
        val valueUsd = (paymentData.amount?.value ?: 0) / 100.0
        getAnalytics().track(
            AddPaymentInfoEvent(
                purchase = AnalyticsEvents.buildPurchaseEvent(
                    valueUsd = valueUsd,
                    currency = paymentData.amount?.currency ?: "NA",
                    paymentType = paymentLabel,
                    couponCode = couponId ?: "",
                    paymentSource = "signup",
                ),
                items = subscriptionItems?.let { AnalyticsUtils.toAnalyticsItemMap(it) },
            ),
        )
        getAnalytics().track(
            SelectContentEvent(
                AnalyticsEvents.buildSelectItemParams(
                    itemListId = "link",
                    itemListName = paymentLabel,
                    category = "select payment method",
                ),
            ),
        )
    }
}
