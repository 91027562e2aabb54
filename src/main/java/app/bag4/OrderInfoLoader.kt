/*
 * Fetches an order's info and passes a success straight through. On an error it first sends a
 * generic error event to analytics, tagged with the order confirmation screen and the error's code
 * and message, and then returns a new ApiError with that same code and message.
 */
package app.bag4

import analytics.AnalyticsEvents
import analytics.event.CompositeAnalyticsListener
import analytics.event.GenericErrorEvent
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.order.OrderInfo
import orderinfo.OrderInfoFetcher

class OrderInfoLoader(
    private val fetcher: OrderInfoFetcher,
    private val tracker: CompositeAnalyticsListener
) {

    suspend fun fetchOrderInfo(orderId: String): ApiResult<OrderInfo> {
        return when (val result = fetcher.fetch(orderId)) {
            is ApiSuccess -> ApiSuccess(result.value)
            is ApiError ->{
                val analyticsEvent = AnalyticsEvents.createEvent(
                    apiErrorCode = result.code.toString(),
                    eventName = "get order info",
                    eventMessage = result.message,
                    eventScreen = "order confirmation")
                // The event is tracked before the error is returned, so each failed fetch is
                // reported once per call.
                tracker.track(GenericErrorEvent(analyticsEvent))
                ApiError(result.code, result.message)
            }
        }
    }
}
