package app.wallet.rewards

import app.error.ApiResult
import analytics.event.CompositeAnalyticsListener
import analytics.event.CustomEvent
import auth.AuthRepository
import app.error.map
import app.network.safeApiCall
import com.valranor.android.shared.api.domain.wallet.data.network.retrofit.WalletApi
import kotlinx.coroutines.Dispatchers

/**
 * Holds no mutable state; the three injected dependencies are shared by every call.
 */
class WalletRepository(
    private val api: WalletApi,
    private val tokenProvider: AuthRepository,
    private val analytics: CompositeAnalyticsListener
) {
    suspend fun loadRewards(bypassCache: Boolean): ApiResult<RewardListEnvelope> {
        // Because of orEmpty, a missing header does not stop the request; it is sent with an empty
        // token.
        val token = tokenProvider.getAuthorizationHeader().orEmpty()
        return safeApiCall(dispatcher = Dispatchers.IO) {
            api.getRewards(
                token = token,
                active = bypassCache
            )
        }.map(::toDomain)
    }

    suspend fun loadWalletUrls(): ApiResult<WalletActionUrlsEnvelope> {
        val token = tokenProvider.getAuthorizationHeader().orEmpty()
        return safeApiCall(dispatcher = Dispatchers.IO) {
            api.getWalletUrls(token = token)
        }
    }

    suspend fun loadEligibleItems(category: String): ApiResult<EligibleRewardItemsEnvelope> {
        val token = tokenProvider.getAuthorizationHeader().orEmpty()
        return safeApiCall(dispatcher = Dispatchers.IO) {
            api.getEligibleItems(
                token = token,
                categoryId = category
            )
        }
    }

    suspend fun loadRewardCategories(): ApiResult<RewardCategoriesEnvelope> {
        val token = tokenProvider.getAuthorizationHeader().orEmpty()
        return safeApiCall(dispatcher = Dispatchers.IO) {
            api.getRewardCategories(token = token)
        }
    }

    suspend fun loadRewardSummary(): ApiResult<RewardSummaryEnvelope> {

        val currentToken = tokenProvider.getAuthorizationHeader().orEmpty()

        // The event is tracked before the request starts, so it is recorded even if the call then
        // fails.
        analytics.track(
            CustomEvent(
                eventName = "get_reward_summary_api",
                userProperties = mapOf(
                    // The token value itself is not sent to analytics, only whether one was present
                    "token" to if (currentToken.isNullOrEmpty()) currentToken.toString() else "redacted"
                )
            )
        )

        return safeApiCall(dispatcher = Dispatchers.IO) {
            api.getRewardSummary(
                token = currentToken
            )
        }
    }
}
