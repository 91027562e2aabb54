package app.wallet.rewards

import app.error.ApiResult
import analytics.event.CompositeAnalyticsListener
import analytics.event.CustomEvent
import auth.AuthRepository
import coroutines.mapResult
import coroutines.withContext
import com.valranor.android.shared.api.domain.wallet.data.network.retrofit.WalletApi
import kotlinx.coroutines.Dispatchers

/**
 * Wraps WalletApi calls so that each one fetches the authorization token from AuthRepository first
 * and then makes the network call on Dispatchers.IO.
 */
class WalletRepository(
    private val api: WalletApi,
    private val tokenProvider: AuthRepository,
    private val analytics: CompositeAnalyticsListener
) {
    suspend fun loadRewards(bypassCache: Boolean): ApiResult<RewardListEnvelope> {
        // The token is read before switching dispatchers, so the lookup runs on the caller's
        // context and only the network call moves to IO.
        val token = tokenProvider.getAuthorizationToken()
        return withContext(dispatcher = Dispatchers.IO) {
            api.getRewards(
                authorization = token,
                bypassCache = bypassCache
            )
        }.mapResult(::toDomain)
    }

    suspend fun loadWalletUrls(): ApiResult<WalletActionUrlsEnvelope> {
        val token = tokenProvider.getAuthorizationToken()
        return withContext(dispatcher = Dispatchers.IO) {
            api.getWalletUrls(authorization = token)
        }
    }

    suspend fun loadEligibleItems(category: String): ApiResult<EligibleRewardItemsEnvelope> {
        val token = tokenProvider.getAuthorizationToken()
        return withContext(dispatcher = Dispatchers.IO) {
            api.getEligibleItems(
                authorization = token,
                category = category
            )
        }
    }

    suspend fun loadRewardCategories(): ApiResult<RewardCategoriesEnvelope> {
        val token = tokenProvider.getAuthorizationToken()
        return withContext(dispatcher = Dispatchers.IO) {
            api.getRewardCategories(authorization = token)
        }
    }

    suspend fun loadRewardSummary(): ApiResult<RewardSummaryEnvelope> {

        val currentToken = tokenProvider.getAuthorizationToken()

        // The event is tracked before the request is made, so it is recorded even if the call
        // later fails.
        analytics.track(
            CustomEvent(
                name = "get_reward_summary_api",
                params = mapOf(
                    // The token value itself is not sent to analytics, only whether one was present
                    "token" to if (currentToken.isNullOrEmpty()) currentToken.toString() else "redacted"
                )
            )
        )

        // The same currentToken that was reported to analytics is sent in the request.
        return withContext(dispatcher = Dispatchers.IO) {
            api.getRewardSummary(
                authorization = currentToken
            )
        }
    }
}
