package app.subscription7

import app.error.ApiResult
import apiresult.map
import apiresult.mapResult
import auth.AuthRepository
import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanRequest
import com.valranor.android.shared.api.domain.subscription.data.model.RequiredComment
import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionDto
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegionCountry
import com.valranor.android.shared.api.domain.subscription.data.model.toSubscription
import com.valranor.android.shared.api.domain.subscription.data.network.retrofit.SubscriptionApi
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pricing.repository.CardPriceRepository
import taxregion.TaxRegionData

/**
 * Thin suspend wrapper over SubscriptionApi: every call reads the authorization header first, then
 * runs the network call on Dispatchers.IO, so callers may invoke these from the main dispatcher.
 */
class SubscriptionRepository(
    val api: SubscriptionApi,
    val marketSource: AuthRepository,
    val preferences: FeatureFlagStore,
    val marketConfigLoader: CardPriceRepository
) {

    /**
     * Shared by every method that maps a DTO to a Subscription, so all of them label the plan the
     * same way.
     */
    companion object {
        /**
         * Falls back to an empty string when the configuration, its solleLix section, the plan or
         * the title is missing; it never returns null. With a null configuration the result is "".
         */
        fun getPlanTitle(marketConfiguration: MarketConfiguration?) =
            marketConfiguration?.solleLix?.plan?.title ?: ""
    }

    /**
     * Market prices are loaded before switching to IO, so that lookup runs on the caller's
     * dispatcher; the same loaded value supplies both the market id and the plan title.
     */
    suspend fun getSubscription(subscriptionId: String): ApiResult<Subscription?> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())
        val market = marketWithPrices?.market

        return withContext(Dispatchers.IO) {
            // The market id is upper-cased before sending; when prices or the market are
            // unavailable, null is passed instead of failing here.
            api.getSubscription(authHeader, market?.id?.uppercase(), subscriptionId)
        }.map {
            // A null body stays null rather than becoming an empty Subscription.
            it?.toSubscription(getPlanTitle(marketWithPrices))
        }
    }

    suspend fun getSubscriptionForMarket(subscriptionId: String): ApiResult<Subscription?> {
        val authHeader = marketSource.getAuthorizationHeader()

        // Same market lookup as getSubscription, but the scheduled-changes endpoint is queried.
        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())
        val market = marketWithPrices?.market

        return withContext(Dispatchers.IO) {
            api.getScheduledChanges(authHeader, market?.id?.uppercase(), subscriptionId)
        }.map {
            it?.toSubscription(getPlanTitle(marketWithPrices))
        }
    }

    suspend fun getSubscriptionConfiguration(subscriptionId: String): ApiResult<PlanInfo> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())

        return withContext(Dispatchers.IO) {
            api.getPlanConfiguration(authHeader, marketWithPrices, subscriptionId)
        }
    }

    /**
     * No market lookup: the current subscription is resolved from the authorization header alone.
     */
    suspend fun getCurrentSubscription(): ApiResult<SubscriptionDto?> {
        val authHeader = marketSource.getAuthorizationHeader()
        return withContext(Dispatchers.IO) {
            api.getCurrentSubscription(authHeader)
        }.mapResult {
            it
        }
    }

    suspend fun getPlanConfiguration(subscriptionId: String): ApiResult<PlanInfo> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())

        return withContext(Dispatchers.IO) {
            api.getSubscriptionPlanConfig(authHeader, marketWithPrices, subscriptionId)
        }
    }

    /**
     * permissionKey is nullable and forwarded as is; a null key is left for the API to handle.
     */
    suspend fun pauseSubscription(
        subscriptionId: String,
        permissionKey: String?
    ): ApiResult<SubscriptionState?> {
        val authHeader = marketSource.getAuthorizationHeader()

        return withContext(Dispatchers.IO) {
            api.pause(authHeader, subscriptionId, permissionKey)
        }
    }

    suspend fun resumeSubscription(
        subscriptionId: String
    ): ApiResult<SubscriptionState?> {
        val authHeader = marketSource.getAuthorizationHeader()

        return withContext(Dispatchers.IO) {
            api.resume(authHeader, subscriptionId)
        }
    }

    suspend fun cancelPlan(
        subscriptionId: String
    ): ApiResult<SubscriptionState?>  {
        val authHeader = marketSource.getAuthorizationHeader()

        return withContext(Dispatchers.IO) {
            api.precancel(authHeader, subscriptionId)
        }
    }

    suspend fun reactivateSubscription(
        subscriptionId: String
    ): ApiResult<SubscriptionState?> {
        val authHeader = marketSource.getAuthorizationHeader()

        return withContext(Dispatchers.IO) {
            api.reactivation(authHeader, subscriptionId)
        }
    }

    suspend fun deleteSubscription(subscriptionId: String): ApiResult<SubscriptionState?> {
        val authHeader = marketSource.getAuthorizationHeader()
        return withContext(Dispatchers.IO) {
            api.subscriptionDelete(authHeader, subscriptionId)
        }
    }

    suspend fun fetchSubscription(subscriptionId: String): ApiResult<SubscriptionDto?> {
        val authHeader = marketSource.getAuthorizationHeader()
        return withContext(Dispatchers.IO) {
            api.fetchSubscription(authHeader, subscriptionId)
        }
    }

    /**
     * Unlike most calls, which send market.id, this one sends the alpha-3 country code as the
     * country.
     */
    suspend fun getSubscriptionStatus(subscriptionId: String): ApiResult<SubscriptionState?> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())

        return withContext(Dispatchers.IO) {
            api.status(
                authHeader,
                country = marketWithPrices?.market?.countryCode?.alpha3,
                subscriptionId
            )
        }.mapResult {
            it
        }
    }

    suspend fun updateSubscriptionStatus(
        subscriptionId: String,
        forceBuy: String?
    ): ApiResult<Subscription?> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())

        return withContext(Dispatchers.IO) {
            api.subscriptionBuy(authHeader, subscriptionId, forceBuy)
        }.mapResult {
            val planTitle = getPlanTitle(marketWithPrices)
            it?.toSubscription(planTitle)
        }
    }

    suspend fun switchSubscription(
        subscriptionId: String,
        forceBuy: String?
    ): ApiResult<SubscriptionState?> {
        val authHeader = marketSource.getAuthorizationHeader()

        // forceBuy is forwarded unchanged; null is a valid value here.
        return withContext(Dispatchers.IO) {
            api.patchSwitch(authHeader, subscriptionId, forceBuy)
        }
    }

    suspend fun getPlanDetails(subscriptionId: String): ApiResult<Subscription?> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())

        return withContext(Dispatchers.IO) {
            api.getSubscription(authHeader, marketWithPrices, subscriptionId)
        }
    }

    suspend fun getTelvaDex(): ApiResult<Subscription?> {
        val authHeader = marketSource.getAuthorizationHeader()
        return withContext(Dispatchers.IO) {
            api.getSubscriptions(authHeader)
        }
    }

    /**
     * The market unit is looked up before the call and paired with the response by
     * marketConfiguration; a missing market yields a null unit rather than an error.
     */
    suspend fun getMarketSubscriptionConfig(): ApiResult<MarketSubscriptionConfig?> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())

        return withContext(Dispatchers.IO) {
            api.getMarketSubscriptionConfig(authHeader)
        }.mapResult {
            marketConfiguration(marketWithPrices?.market?.unit, it)
        }
    }

    suspend fun getMarketPlan(subscriptionId: String): ApiResult<Subscription?> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())
        val market = marketWithPrices?.market

        return withContext(Dispatchers.IO) {
            // Sends the market unit, not the id, so the result depends on which field the loaded
            // market carries.
            api.getMarketPlan(authHeader, market?.unit, subscriptionId)
        }
    }

    suspend fun updateMarket(
        subscriptionId: String,
        unit: String?
    ): ApiResult<SubscriptionState?> {
        val authHeader = marketSource.getAuthorizationHeader()

        return withContext(Dispatchers.IO) {
            api.patchMarket(authHeader, subscriptionId, unit)
        }
    }

    suspend fun cancelSubscription(
        comment: RequiredComment
    ): ApiResult<Subscription?> {
        val authHeader = marketSource.getAuthorizationHeader()

        return withContext(Dispatchers.IO) {
            api.getSubscriptionCancel(authHeader, comment)
        }
    }

    suspend fun cancelledSubscribers(
        subscriptionId: String,
        proration: String?,
        accountNumber: String?
    ): ApiResult<SubscriptionState?> {
        val authHeader = marketSource.getAuthorizationHeader()

        return withContext(Dispatchers.IO) {
            // proration and accountNumber may be null and are passed through unchanged.
            api.subscription_cancellation(authHeader, subscriptionId, proration, accountNumber)
        }
    }

    suspend fun updateSubscription(
        subscriptionId: String,
        billing: String
    ): ApiResult<SubscriptionState?> {
        val authHeader = marketSource.getAuthorizationHeader()

        return withContext(Dispatchers.IO) {
            api.subscriptionStatus(authHeader, subscriptionId, billing)
        }
    }

    suspend fun changePlan(
        subscriptionId: String,
        request: ChangePlanRequest
    ): ApiResult<Subscription?> {
        val authHeader = marketSource.getAuthorizationHeader()

        return withContext(Dispatchers.IO) {
            api.patchPlan(authHeader, subscriptionId, request)
        }.mapResult { it }
    }

    suspend fun fetchMarketConfiguration(subscriptionId: String): ApiResult<MarketSubscriptionConfig?> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())

        return withContext(Dispatchers.IO) {
            api.getPlan(
                authHeader,
                country = marketWithPrices?.market?.id?.uppercase(),
                subscriptionId
            )
        }
    }

    suspend fun fetchPlans(): ApiResult<List<SubscriptionDto>?> {
        val authHeader = marketSource.getAuthorizationHeader()

        return withContext(Dispatchers.IO) {
            api.getCoffeeSubscriptions(authHeader)
        }
    }

    suspend fun updateTaxRegion(
        subscriptionId: String,
        country: Market,
        tax: TaxRegionCountry
    ): ApiResult<SubscriptionState?> {
        val authHeader = marketSource.getAuthorizationHeader()

        // The feature flag selects which tax endpoint is called
        return if (preferences.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_CT_REMOVAL, false)) {
            withContext(Dispatchers.IO) {
                api.postCountryTaxAlpha(authHeader, country, tax, subscriptionId)
            }
        } else {
            withContext(Dispatchers.IO) {
                api.postCountryTax(authHeader, country, tax, subscriptionId)
            }
        }
    }

    /**
     * Despite the name, this makes the same network call and mapping as getMarketConfiguration; no
     * value is reused from earlier calls.
     */
    suspend fun getCachedMarketConfiguration(
        subscriptionId: String,
        planId: String
    ): ApiResult<Subscription?> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())

        return withContext(Dispatchers.IO) {
            // Arguments are passed as subscriptionId then planId, a different shape from the
            // market-id call in getSubscription.
            api.getSubscription(authHeader, subscriptionId, planId)
        }.mapResult {
            val planTitle = getPlanTitle(marketWithPrices)
            it?.toSubscription(planTitle)
        }
    }

    suspend fun getMarketConfiguration(
        subscriptionId: String,
        planId: String
    ): ApiResult<Subscription?> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())

        return withContext(Dispatchers.IO) {
            api.getSubscription(authHeader, subscriptionId, planId)
        }.mapResult {
            val planTitle = getPlanTitle(marketWithPrices)
            it?.toSubscription(planTitle)
        }
    }

    suspend fun setTaxRegion(
        subscriptionId: String,
        countryCode: TaxRegion,
        payload: TaxRegionData
    ): ApiResult<SubscriptionState?> {
        val authHeader = marketSource.getAuthorizationHeader()
        // The argument order here is subscriptionId before countryCode, unlike updateTaxRegion,
        // where the country comes first.
        return withContext(Dispatchers.IO) {
            api.postTaxJurisdiction(authHeader, subscriptionId, countryCode, payload)
        }
    }

    suspend fun getPlanOverview(): ApiResult<SubscriptionsOverview?> {
        val authHeader = marketSource.getAuthorizationHeader()

        val marketWithPrices = marketConfigLoader.loadCardPrices(marketSource.marketOf())

        return withContext(Dispatchers.IO) {
            // A missing market sends a null unit, leaving it to the API to decide what a missing
            // unit means.
            api.getSubscriptionsOverview(authHeader, marketWithPrices?.market?.unit)
        }
    }

    suspend fun refreshPlan(
        subscriptionId: String,
        unit: String?
    ): ApiResult<Subscription?> {
        val authHeader = marketSource.getAuthorizationHeader()

        return withContext(Dispatchers.IO) {
            // Note the order: unit comes before subscriptionId, the reverse of updateMarket.
            api.patchRefresh(authHeader, unit, subscriptionId)
        }.mapResult { it }
    }
}
