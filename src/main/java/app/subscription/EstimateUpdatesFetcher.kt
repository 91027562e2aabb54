/*
 * Requests a plan-change estimate from the repository and maps it into the domain EstimateUpdates
 * model, or records an analytics error event and returns null. All money fields share the
 * response's single currencyCode, and the billing date goes through toLocalDate.
 */
package app.subscription

import analytics.AnalyticsEvents
import analytics.event.CompositeAnalyticsListener
import analytics.event.GenericErrorEvent
import app.common.toLocalDate
import app.error.ApiError
import app.error.ApiSuccess
import app.subscription7.SubscriptionRepository
import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.api.domain.subscription.domain.model.CouponAmount
import com.valranor.android.shared.api.domain.subscription.domain.model.CouponDiscount
import com.valranor.android.shared.api.domain.subscription.domain.model.EstimateUpdates

class EstimateUpdatesFetcher(
    private val repository: SubscriptionRepository,
    private val errorHandler: CompositeAnalyticsListener,
) {
    /**
     * Yields null only for ApiError; the old plan id is sent as subscriptionId and the new plan id
     * as planId.
     */
    suspend fun fetchEstimateUpdates(
        oldPlanId: String,
        newPlanId: String,
    ): EstimateUpdates? {
        return when (
            val result = repository.pauseSubscription(
                subscriptionId = oldPlanId,
                planId = newPlanId,
            )
        ) {
            is ApiSuccess -> result.data.run {
                // Each amount is wrapped in Currency with the shared currencyCode, e.g. amountDue
                // 1200 and code EUR give Currency(EUR, 1200).
                EstimateUpdates(
                    amountDue = Currency(
                        currency = this.currencyCode,
                        value = this.amountDue,
                    ),
                    newPlanAmount = Currency(
                        currency = this.currencyCode,
                        value = this.newPlanAmount,
                    ),
                    status = this.status,
                    currencyCode = this.currencyCode,
                    nextBillingDate = this.nextBillingDate.toLocalDate(),
                    newPlanId = this.newPlanId,
                    nextAmountDue = Currency(
                        currency = this.currencyCode,
                        value = this.nextAmountDue,
                    ),
                    discount = this.discounts?.firstOrNull()?.let {
                        // Only the first discount is kept; a null or empty list leaves discount
                        // null. A missing amount still produces a CouponAmount with all three
                        // fields null.
                        CouponDiscount(
                            description = it.description,
                            amount = CouponAmount(
                                centAmount = it.amount?.centAmount,
                                currencyCode = it.amount?.currencyCode,
                                localisedPrice = it.amount?.localisedPrice,
                            ),
                            couponId = it.couponId,
                            discountPercentage = it.discountPercentage,
                            discountType = it.discountType,
                        )
                    },
                    taxes = this.taxes
                )
            }

            is ApiError -> {
                // The failure is tracked with the code as text, the API message as errorName and
                // fixed description and screen labels.
                errorHandler.track(
                    GenericErrorEvent(
                        AnalyticsEvents.errorMessage(
                            errorCode = result.code.toString(),
                            errorDescription = "get estimate updates",
                            errorName = result.message,
                            screenName = "change plan"
                        )
                    )
                )
                // The null tells callers nothing about which error occurred; those details reach
                // analytics only.
                null
            }
        }
    }
}
