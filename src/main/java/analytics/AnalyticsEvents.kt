package analytics

/**
 * Builds the property maps the analytics events carry (Firebase Analytics parameter names for the
 * standard events). Null values are left out.
 */
object AnalyticsEvents {

    const val SCREEN_NAME = "screen_name"
    const val SCREEN_CLASS = "screen_class"
    const val CONTENT_TYPE = "content_type"
    const val ITEM_ID = "item_id"
    const val CURRENCY = "currency"
    const val VALUE = "value"
    const val ERROR_CODE = "error_code"
    const val ERROR_REASON = "error_reason"
    const val ERROR_MESSAGE = "error_message"

    fun params(vararg pairs: Pair<String, Any?>): LinkedHashMap<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        for ((key, value) in pairs) {
            if (value != null) map[key] = value
        }
        return map
    }

    /** Screen view: the screen's name and the section (class) it belongs to. */
    fun screenViewParams(screenName: String, screenClass: String) =
        params(SCREEN_NAME to screenName, SCREEN_CLASS to screenClass)

    fun screenView(screenName: String, screenClass: String) = screenViewParams(screenName, screenClass)
    fun screenName(screenName: String, screenClass: String) = screenViewParams(screenName, screenClass)
    fun screenPath(screenName: String, screenClass: String) = screenViewParams(screenName, screenClass)
    fun screenViewProperties(screenName: String, screenClass: String) = screenViewParams(screenName, screenClass)
    fun buildScreenParams(screenName: String, screenClass: String) = screenViewParams(screenName, screenClass)
    fun create(screenType: String, screenClass: String) = screenViewParams(screenType, screenClass)

    /** Select content: what was tapped (link, button, banner), its name, the screen, a variant. */
    fun selectContentParams(
        contentType: String, itemId: String?, screenName: String, itemVariant: String? = null,
        marketingEmails: String? = null, marketingPush: String? = null,
    ) = params(
        CONTENT_TYPE to contentType, ITEM_ID to itemId, SCREEN_NAME to screenName, "item_variant" to itemVariant,
        "marketing_emails" to marketingEmails, "marketing_push" to marketingPush,
    )

    /** An ecommerce event's totals: value, currency and the flow it happened in. */
    fun ecommerceParams(value: Double, currency: String?, flow: String?) =
        params(VALUE to value, CURRENCY to currency, "flow" to flow)

    fun selectContent(contentType: String, itemId: String?, screenName: String) =
        selectContentParams(contentType, itemId, screenName)

    fun selectContentWithVariantParams(contentType: String, itemId: String?, screenName: String, variant: String?) =
        selectContentParams(contentType, itemId, screenName, variant)

    fun buildContentParams(contentType: String, itemId: String?, screenName: String) =
        selectContentParams(contentType, itemId, screenName)

    fun viewContentParams(contentType: String, itemId: String?, screenName: String) =
        selectContentParams(contentType, itemId, screenName)

    fun buttonParams(linkType: String, buttonName: String, sourcePage: String) =
        selectContentParams(linkType, buttonName, sourcePage)

    fun analyticsLabel(contentType: String, itemId: String?, screenName: String) =
        selectContentParams(contentType, itemId, screenName)

    fun linkParams(linkName: String, linkDisplayName: String, screenName: String, productName: String?) =
        selectContentParams(linkName, linkDisplayName, screenName, productName)

    fun carouselParams(viewName: String, itemName: String?, sourcePage: String) =
        selectContentParams(viewName, itemName, sourcePage)

    fun contentProperties(contentType: String, contentId: String?, screenName: String?) =
        params(CONTENT_TYPE to contentType, ITEM_ID to contentId, SCREEN_NAME to screenName)

    /** Error: status code ("NA" when there is none), what was attempted, the message, the screen. */
    fun errorParams(errorCode: String, errorReason: String, errorMessage: String?, screenName: String) =
        params(ERROR_CODE to errorCode, ERROR_REASON to errorReason, ERROR_MESSAGE to errorMessage, SCREEN_NAME to screenName)

    fun create(errorCode: String, errorReason: String, errorMessage: String?, screenName: String) =
        errorParams(errorCode, errorReason, errorMessage, screenName)

    fun errorProperties(errorCode: String, errorReason: String, errorMessage: String?, screenName: String) =
        errorParams(errorCode, errorReason, errorMessage, screenName)

    fun errorInfo(errorCode: String, errorReason: String, errorMessage: String?, screenName: String) =
        errorParams(errorCode, errorReason, errorMessage, screenName)

    fun genericError(code: String, description: String, detail: String?, errorName: String) =
        errorParams(code, description, detail, errorName)

    fun errorMessage(errorCode: String, errorDescription: String, errorName: String?, screenName: String) =
        errorParams(errorCode, errorDescription, errorName, screenName)

    fun of(errorCode: String, errorScenario: String, errorMessage: String?, errorSource: String) =
        errorParams(errorCode, errorScenario, errorMessage, errorSource)

    fun createEvent(apiErrorCode: String, eventName: String, eventMessage: String?, eventScreen: String) =
        errorParams(apiErrorCode, eventName, eventMessage, eventScreen)

    /** An error with no status code of its own: a reason and the screen. */
    fun buildReasonParams(errorReason: String, screenName: String) =
        params(ERROR_REASON to errorReason, SCREEN_NAME to screenName)

    fun addPaymentInfoParams(paymentType: String, screenName: String) =
        params("payment_type" to paymentType, SCREEN_NAME to screenName)

    fun addToCartParams(value: Double, currency: String?, individualData: Map<String, Any?>?) =
        params(VALUE to value, CURRENCY to currency).apply { individualData?.let { putAll(it) } }

    fun paymentMethodParams(revenue: Double, screenName: String, flowDescription: String, paymentType: String?, currencyCode: String?) =
        params(VALUE to revenue, SCREEN_NAME to screenName, "flow" to flowDescription, "payment_type" to paymentType, CURRENCY to currencyCode)

    fun cartParams(currencyCode: String?, revenue: Double, pretId: String?, mappedParams: Map<String, Any?>?) =
        params(CURRENCY to currencyCode, VALUE to revenue, "customer_id" to pretId).apply { mappedParams?.let { putAll(it) } }

    fun purchaseParams(orderId: String?, currencyCode: String?, revenue: Double, tip: String?, tax: Double?, discountPercent: Double?) =
        params("transaction_id" to orderId, CURRENCY to currencyCode, VALUE to revenue, "tip" to tip, "tax" to tax, "discount" to discountPercent)

    fun viewItemListParams(currencyCode: String?, itemName: String?, searchTerm: String?) =
        params(CURRENCY to currencyCode, "item_list_name" to itemName, "search_term" to searchTerm)

    fun itemListProperties(currency: String?, listId: String?, listName: String?) =
        params(CURRENCY to currency, "item_list_id" to listId, "item_list_name" to listName)

    fun valueParams(value: Double, currency: String?, screenName: String) =
        params(VALUE to value, CURRENCY to currency, SCREEN_NAME to screenName)

    /** Event params built from target/source/location, as the home screen's links send them. */
    fun buildEvent(type: String, target: String?, source: String, location: String?) =
        params(CONTENT_TYPE to type, ITEM_ID to location, SCREEN_NAME to source, "target" to target)

    fun screenInfo(screenName: String, screenClass: String) = screenViewParams(screenName, screenClass)

    fun clickInfo(contentType: String, itemId: String?, screenName: String) =
        selectContentParams(contentType, itemId, screenName)

    fun buttonClickInfo(contentType: String, itemId: String?, screenName: String, itemVariant: String?) =
        selectContentParams(contentType, itemId, screenName, itemVariant)

    fun screen(mediaType: String, contentType: String?, promotionName: String) =
        selectContentParams(mediaType, contentType, promotionName)

    /** A failure with no message: its code and what was attempted. */
    fun failureProperties(errorCode: String, errorReason: String) =
        params(ERROR_CODE to errorCode, ERROR_REASON to errorReason)

    fun cancelSubscriptionParams(errorType: String?, reason: String?) =
        params("error_type" to errorType, "reason" to reason)

    fun paymentInfoParams(value: Double, screenName: String, screenClass: String, paymentType: String?, currency: String?) =
        params(VALUE to value, SCREEN_NAME to screenName, SCREEN_CLASS to screenClass, "payment_type" to paymentType, CURRENCY to currency)

    fun beginCheckoutParams(currency: String?, value: Any?, saveCard: Any?, paymentType: String?) =
        params(CURRENCY to currency, VALUE to value, "save_card" to saveCard, "payment_type" to paymentType)
}
