/*
 * Applies a promo code to a subscription by asking the remote repository for the outcome. A
 * failure becomes a PromoError2 that keeps the promo error code parsed from the failure message,
 * when there is one. A success writes the returned discount onto the pausable subscription the
 * checker finds, then saves it to the store.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.json.JsonCodec
import app.rewards4.DualRewardsStore
import app.subscription7.SubscriptionRepository
import com.valranor.android.features.subscription.domain.common.model.PromoError
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import kotlinx.serialization.SerializationException

class PromoApplier(
    private val remote: SubscriptionRepository,
    private val repository: DualRewardsStore,
    private val promoQuoter: PauseEligibilityChecker,
    private val codec: JsonCodec,
) {
    suspend fun applyPromo(
        subId: String,
        promoCode: String,
    ): PromoResult =
        when (val result = remote.getMarketConfiguration(subId, promoCode)) {
            is ApiError -> {
                val errorModel =
                    result.message?.let {
                        // If the message is not valid PromoError JSON, this yields null, so
                        // promoErrorCode is null while code and message are still passed on.
                        try {
                            codec.decodeFromString(PromoError.serializer(), it)
                        } catch (e: SerializationException) {
                            null
                        }
                    }
                PromoError2(code = result.code, message = result.message, promoErrorCode = errorModel?.code)
            }
            is ApiSuccess -> applyDiscount(result.data)
        }

    suspend fun applyDiscount(applied: Subscription?): DiscountResult {
        // A null applied subscription sets the discount to null on both the subscription and its
        // estimate updates.
        val maxRechargeDollars = applied?.discount
        val subscription = promoQuoter.findPausableSubscription()

        val updated =
            subscription?.let {
                subscription.copy(
                    estimateUpdates =
                        subscription.estimateUpdates?.copy(
                            discount = maxRechargeDollars,
                        ),
                    discount = maxRechargeDollars,
                )
            }

        // When the checker finds no subscription, nothing is saved and DiscountResult holds null.
        if (updated != null) {
            repository.saveSubscription(updated)
        }

        return DiscountResult(updated)
    }
}
