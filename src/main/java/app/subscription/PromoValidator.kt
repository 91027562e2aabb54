/*
 * Loads the cached market configuration and, when that succeeds, looks for a pausable
 * subscription. On ApiError it returns PromoErrorResult and tries to parse the error message as a
 * JSON PromoError to get a promo-specific code. On ApiSuccess it ignores the configuration data
 * and runs checkSubscription, which saves any pausable subscription to DualRewardsStore before
 * returning it.
 */
package app.subscription

import app.error.ApiError
import app.error.ApiSuccess
import app.rewards4.DualRewardsStore
import app.subscription7.SubscriptionRepository
import com.valranor.android.features.subscription.domain.common.model.PromoError
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class PromoValidator(
    private val repository: SubscriptionRepository,
    private val subscriptionRepository: DualRewardsStore,
    private val eligibilityChecker: PauseEligibilityChecker,
    private val json: Json
) {
    suspend fun validatePromo(language: String, tenant: String): PromoValidationResult {
        return when (val promoResult = repository.getCachedMarketConfiguration(language, tenant)) {
            is ApiError -> {
                // A null message, or one that fails to decode with a SerializationException,
                // leaves promoErrorCode null instead of throwing. The raw code and message still
                // pass through.
                val errorBody = promoResult.message
                    ?.let {
                        try {
                            json.decodeFromString(PromoError.serializer(), it)
                        } catch (_: SerializationException) {
                            null
                        }
                    }

                PromoErrorResult(
                    code = promoResult.code,
                    message = promoResult.message,
                    promoErrorCode = errorBody?.code
                )
            }

            is ApiSuccess -> {
                checkSubscription()
            }
        }
    }

    /**
     * Can also be called on its own. The result carries a null subscription when none is pausable,
     * so callers must handle that case.
     */
    suspend fun checkSubscription(): PromoValidationResult {
        val pausableSubscription = eligibilityChecker.findPausableSubscription()

        // Store the subscription when one was found
        pausableSubscription?.let { subscriptionRepository.saveSubscription(it) }

        return SubscriptionLookupSuccess(pausableSubscription)
    }
}
