/*
 * Wraps the subscription REST endpoints for the signed-in user and turns each call into an
 * ApiResult. Every request method starts by reading the authorization header from marketSource.
 * Many then load the market configuration through marketConfigLoader to get a market code, and
 * sometimes a plan title. Each then runs its API call inside safeApiCall with Dispatchers.IO and
 * maps the response into a domain type where needed. The repository holds no mutable state, so
 * each call reads the header and market afresh and sees any change on the next call.
 */
package app.subscription7

import app.common.toLocalDate
import app.error.ApiResult
import app.error.map
import app.network.safeApiCall
import auth.AuthRepository
import com.valranor.android.core.subscription.data.SubscriptionScheduleChangeInfoDto
import com.valranor.android.shared.api.domain.subscription.data.model.AddCouponPayload
import com.valranor.android.shared.api.domain.subscription.data.model.AvailablePlan
import com.valranor.android.shared.api.domain.subscription.data.model.BagInfo
import com.valranor.android.shared.api.domain.subscription.data.model.CancelResponse
import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanRequest
import com.valranor.android.shared.api.domain.subscription.data.model.ChangePlanInformation
import com.valranor.android.shared.api.domain.subscription.data.model.CommentResponse
import com.valranor.android.shared.api.domain.subscription.data.model.Entitlement
import com.valranor.android.shared.api.domain.subscription.data.model.EstimateUpdateResponseDTO
import com.valranor.android.shared.api.domain.subscription.data.model.Estimates
import com.valranor.android.shared.api.domain.subscription.data.model.Invoices
import com.valranor.android.shared.api.domain.subscription.data.model.PauseInformation
import com.valranor.android.shared.api.domain.subscription.data.model.PauseResponse
import com.valranor.android.shared.api.domain.subscription.data.model.PaymentSource
import com.valranor.android.shared.api.domain.subscription.data.model.PreCancelInfoDto
import com.valranor.android.shared.api.domain.subscription.data.model.PreCancelRequestDto
import com.valranor.android.shared.api.domain.subscription.data.model.ReactivateResponse
import com.valranor.android.shared.api.domain.subscription.data.model.RemovePauseResponse
import com.valranor.android.shared.api.domain.subscription.data.model.RemoveScheduledCancellationResponse
import com.valranor.android.shared.api.domain.subscription.data.model.RequiredComment
import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionBagRequest
import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionDto
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegionCountry
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegionResponse
import com.valranor.android.shared.api.domain.subscription.data.model.toSubscription
import com.valranor.android.shared.api.domain.subscription.data.network.retrofit.SubscriptionApi
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription
import payments.CountryCode
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore
import kotlinx.coroutines.Dispatchers
import pricing.repository.CardPriceRepository

/**
 * api performs the HTTP calls. marketSource supplies both the current market and the authorization
 * header. preferences is consulted only in updateTaxRegion. marketConfigLoader turns a market into
 * the MarketConfiguration whose market code and plan title the requests use.
 */
class SubscriptionRepository(
    val api: SubscriptionApi,
    val marketSource: AuthRepository,
    val preferences: FeatureFlagStore,
    val marketConfigLoader: CardPriceRepository
) {

    /**
     * getPlanTitle is JVM static, so Java callers reach it without going through Companion;
     * getSubscriptionForMarket uses it for the title of the mapped subscription.
     */
    companion object {
        /**
         * Falls back to an empty string when the configuration, its solleLix section, the plan or
         * the title is missing; it never returns null. With a null configuration the result is "".
         */
        @JvmStatic
        fun getPlanTitle(marketConfiguration: MarketConfiguration?) =
            marketConfiguration?.solleLix?.plan?.title ?: ""
    }

    /**
     * Maps the market enum from marketSource onto the shared Market by constant name, so both
     * enums must declare the same names: valueOf throws IllegalArgumentException for a name with
     * no match. A null from loadPrices passes the nullable cast as null, but a non-null value of
     * another type would throw ClassCastException.
     */
    private suspend fun loadMarketConfiguration(): MarketConfiguration? =
        marketConfigLoader.loadPrices(
            com.valranor.android.shared.common.domain.model.market.Market.valueOf(marketSource.getMarket().name)
        ) as MarketConfiguration?

    private suspend fun authHeader(): String = marketSource.getAuthorizationHeader().orEmpty()

    /**
     * Market prices are loaded before switching to IO, so that lookup runs on the caller's
     * dispatcher; the same loaded value supplies the plan title. Only the first subscription of
     * the list is mapped.
     */
    suspend fun getSubscription(subscriptionId: String): ApiResult<Subscription?> {
        // The header and the market configuration are both fetched before the IO call starts, and
        // neither step is wrapped by safeApiCall.
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()

        return safeApiCall(Dispatchers.IO) {
            api.getSubscription(authHeader)
        }.map {
            // The mapper receives the repository itself and the loaded configuration. Its result
            // is cast to Subscription?, so null is accepted but a value of any other type would
            // throw ClassCastException inside map.
            SubscriptionMapper(this, marketWithPrices, 1).invoke(it) as Subscription?
        }
    }

    /**
     * Every subscription of the list, mapped; the ones without a status are dropped.
     */
    suspend fun getMarketSubscriptionConfig(): ApiResult<List<Subscription>> {
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()

        return safeApiCall(Dispatchers.IO) {
            api.getSubscription(authHeader)
        }.map {
            // The cast is unchecked: at runtime only the List type is verified, so an element of
            // another type would fail later where it is read, not here.
            @Suppress("UNCHECKED_CAST")
            (SubscriptionMapper(this, marketWithPrices, 0).invoke(it) as List<Subscription>)
        }
    }

    suspend fun getSubscriptionForMarket(subscriptionId: String): ApiResult<Subscription?> {
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()
        val market = marketWithPrices?.market

        return safeApiCall(Dispatchers.IO) {
            // The market code comes from the loaded configuration. When the configuration or its
            // market is null, an empty code is sent, and the same fallback applies to every method
            // below that uses marketWithPrices.
            api.scheduledChanges(authHeader, market?.code.orEmpty(), subscriptionId)
        }.map {
            // The plan title comes from the same configuration, so with a null configuration the
            // subscription gets an empty title.
            it.toSubscription(getPlanTitle(marketWithPrices))
        }
    }

    /**
     * Sends the cancel request for subscriptionId in the current market and returns the
     * CancelResponse without mapping.
     */
    suspend fun getSubscriptionConfiguration(subscriptionId: String): ApiResult<CancelResponse> {
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()

        return safeApiCall(Dispatchers.IO) {
            api.cancelSubscription(authHeader, marketWithPrices?.market?.code.orEmpty(), subscriptionId)
        }
    }

    /**
     * No market lookup: the payment sources are resolved from the authorization header alone.
     */
    suspend fun getCurrentSubscription(): ApiResult<List<PaymentSource>> {
        val authHeader = authHeader()
        return safeApiCall(Dispatchers.IO) {
            api.getPaymentSources(authHeader, 10)
        }.map {
            // The response wrapper is reduced to its paymentSources list.
            it.paymentSources
        }
    }

    /**
     * Sends the remove-pause request for subscriptionId in the current market; the response is
     * returned as is.
     */
    suspend fun getPlanConfiguration(subscriptionId: String): ApiResult<RemovePauseResponse> {
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()

        return safeApiCall(Dispatchers.IO) {
            api.removePauseSubscription(authHeader, marketWithPrices?.market?.code.orEmpty(), subscriptionId)
        }
    }

    /**
     * The estimate of moving subscriptionId onto planId.
     */
    suspend fun pauseSubscription(
        subscriptionId: String,
        planId: String
    ): ApiResult<EstimateUpdateResponseDTO> {
        val authHeader = authHeader()

        return safeApiCall(Dispatchers.IO) {
            // No market code here: the estimate request carries only the header, subscriptionId
            // and planId.
            api.estimatesUpdate(authHeader, subscriptionId, planId)
        }
    }

    /**
     * Resumes at once through resumeNowSubscription; fetchMarketConfiguration makes the identical
     * request with the same arguments.
     */
    suspend fun resumeSubscription(
        subscriptionId: String
    ): ApiResult<RemovePauseResponse> {
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()

        return safeApiCall(Dispatchers.IO) {
            api.resumeNowSubscription(authHeader, marketWithPrices?.market?.code.orEmpty(), subscriptionId)
        }
    }

    /**
     * Fetches pre-cancel information. The request body is a PreCancelRequestDto built with no
     * arguments, so callers cannot set any of its fields.
     */
    suspend fun cancelPlan(
        subscriptionId: String
    ): ApiResult<PreCancelInfoDto>  {
        val authHeader = authHeader()

        return safeApiCall(Dispatchers.IO) {
            api.getPreCancelSubscription(authHeader, subscriptionId, PreCancelRequestDto())
        }
    }

    /**
     * No market lookup: reactivation is sent with the header and subscriptionId only.
     */
    suspend fun reactivateSubscription(
        subscriptionId: String
    ): ApiResult<ReactivateResponse> {
        val authHeader = authHeader()

        return safeApiCall(Dispatchers.IO) {
            api.reactivateSubscription(authHeader, subscriptionId)
        }
    }

    /**
     * Calls getSubscriptionScheduledChange for subscriptionId and returns its info unmapped.
     */
    suspend fun deleteSubscription(subscriptionId: String): ApiResult<SubscriptionScheduleChangeInfoDto> {
        val authHeader = authHeader()
        return safeApiCall(Dispatchers.IO) {
            api.getSubscriptionScheduledChange(authHeader, subscriptionId)
        }
    }

    /**
     * Calls removeScheduledChanges in the current market and returns the SubscriptionDto as
     * received, not mapped to Subscription.
     */
    suspend fun fetchSubscription(subscriptionId: String): ApiResult<SubscriptionDto> {
        val authHeader = authHeader()
        val market = loadMarketConfiguration()?.market
        return safeApiCall(Dispatchers.IO) {
            api.removeScheduledChanges(authHeader, market?.code.orEmpty(), subscriptionId)
        }
    }

    /**
     * The pause estimate; the dates come as epoch milliseconds and are read as local dates.
     */
    suspend fun getSubscriptionStatus(subscriptionId: String): ApiResult<PauseInformation?> {
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()

        return safeApiCall(Dispatchers.IO) {
            api.getPauseSubscription(
                authHeader,
                marketWithPrices?.market?.code.orEmpty(),
                subscriptionId
            )
        }.map {
            // Each date stays null when the response leaves it out, because toLocalDate is applied
            // only through a safe call. pauseAllowed is passed through unchanged.
            PauseInformation(
                pauseAllowed = it.pauseAllowed,
                nextBillingAt = it.nextBillingAt?.toLocalDate(),
                pauseDate = it.pauseDate?.toLocalDate(),
                resumeDate = it.resumeDate?.toLocalDate(),
            )
        }
    }

    /**
     * Sends the pause request itself through api.pauseSubscription in the current market.
     * pauseSubscription above, by contrast, asks only for an update estimate.
     */
    suspend fun getPlanDetails(subscriptionId: String): ApiResult<PauseResponse> {
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()

        return safeApiCall(Dispatchers.IO) {
            api.pauseSubscription(authHeader, marketWithPrices?.market?.code.orEmpty(), subscriptionId)
        }
    }

    /**
     * Returns the list from getEntitlements unmapped, with no market lookup.
     */
    suspend fun getTelvaDex(): ApiResult<List<Entitlement>> {
        val authHeader = authHeader()
        return safeApiCall(Dispatchers.IO) {
            api.getEntitlements(authHeader)
        }
    }

    /**
     * Posts the given RequiredComment unchanged with the header; no market code is involved.
     */
    suspend fun addComment(
        comment: RequiredComment
    ): ApiResult<CommentResponse> {
        val authHeader = authHeader()

        return safeApiCall(Dispatchers.IO) {
            api.comment(authHeader, comment)
        }
    }

    /**
     * Cancels subscriptionId in the given market; reason is the one the user chose and is sent
     * separately as a comment.
     */
    suspend fun cancelSubscription(
        subscriptionId: String,
        marketId: String,
        reason: String
    ): ApiResult<CancelResponse> {
        val authHeader = authHeader()

        return safeApiCall(Dispatchers.IO) {
            // marketId is sent exactly as the caller gives it. getSubscriptionConfiguration makes
            // the same call but uses the loaded market code instead.
            api.cancelSubscription(authHeader, marketId, subscriptionId)
        }
    }

    /**
     * The plan a subscription on planId can change to: the one offered in currencyCode (the first
     * argument) that is not the current plan; null when there is none.
     */
    suspend fun fetchAvailablePlan(
        subscriptionId: String,
        planId: String
    ): ApiResult<AvailablePlan?> {
        val authHeader = authHeader()

        return safeApiCall(Dispatchers.IO) {
            // The two ids are forwarded as the second and third arguments of availablePlans.
            api.availablePlans(authHeader, subscriptionId, planId)
        }.map { response ->
            response.availablePlans.find { !it.isCurrent }
        }
    }

    suspend fun changePlan(
        subscriptionId: String,
        request: ChangePlanRequest
    ): ApiResult<ChangePlanInformation> {
        val authHeader = authHeader()

        return safeApiCall(Dispatchers.IO) {
            api.changePlan(authHeader, subscriptionId, request)
        }.map {
            // Only these four fields reach ChangePlanInformation, and nextBillingDate is converted
            // to a local date here.
            ChangePlanInformation(it.planId, it.planName, it.nextBillingDate.toLocalDate(), it.isUpgrade)
        }
    }

    /**
     * Same resume-now request as resumeSubscription.
     */
    suspend fun fetchMarketConfiguration(subscriptionId: String): ApiResult<RemovePauseResponse> {
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()

        return safeApiCall(Dispatchers.IO) {
            api.resumeNowSubscription(
                authHeader,
                marketWithPrices?.market?.code.orEmpty(),
                subscriptionId
            )
        }
    }

    /**
     * Calls removeScheduledCancellation for subscriptionId without a market code and returns the
     * response unmapped.
     */
    suspend fun fetchPlanOverview(subscriptionId: String): ApiResult<RemoveScheduledCancellationResponse> {
        val authHeader = authHeader()

        return safeApiCall(Dispatchers.IO) {
            api.removeScheduledCancellation(authHeader, subscriptionId)
        }
    }

    /** The invoice's PDF as a byte stream (SubscriptionStreamLoader writes it out); the caller closes it. */
    suspend fun getInvoicePdf(invoiceId: String): ApiResult<java.io.InputStream> {
        val authHeader = authHeader()

        return safeApiCall(Dispatchers.IO) {
            // InvoicePdfStreamRequest is built with this repository, the header and the id, then
            // invoked at once inside the safeApiCall block given Dispatchers.IO.
            InvoicePdfStreamRequest(this, authHeader, invoiceId)()
        }
    }

    suspend fun fetchPlans(): ApiResult<Invoices> {
        val authHeader = authHeader()

        return safeApiCall(Dispatchers.IO) {
            // null is passed as the second argument, and the Invoices wrapper is returned as
            // received.
            api.getInvoices(authHeader, null)
        }
    }

    /**
     * The subscription bag for planId; behind MOBILE_ANDROID_CT_REMOVAL the newer endpoint is used.
     */
    suspend fun updateTaxRegion(
        subscriptionId: String,
        country: Market,
        tax: TaxRegionCountry
    ): ApiResult<BagInfo> {
        val authHeader = authHeader()

        // false is passed as the second argument of isFlagEnabled. Only when the flag reads true
        // is createCSBagNew used; otherwise the call goes to createCSBag.
        return if (preferences.isFlagEnabled(FeatureFlag.MOBILE_ANDROID_CT_REMOVAL, false)) {
            safeApiCall(Dispatchers.IO) {
                // Both branches send country.code and a SubscriptionBagRequest built from tax and
                // subscriptionId; only the endpoint differs.
                api.createCSBagNew(authHeader, country.code, SubscriptionBagRequest(tax, subscriptionId))
            }
        } else {
            safeApiCall(Dispatchers.IO) {
                api.createCSBag(authHeader, country.code, SubscriptionBagRequest(tax, subscriptionId))
            }
        }
    }

    /**
     * Applies the promo code to subscriptionId; the answer holds the updated subscription.
     */
    suspend fun getMarketConfiguration(
        subscriptionId: String,
        planId: String
    ): ApiResult<Subscription?> {
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()

        return safeApiCall(Dispatchers.IO) {
            // The coupon payload wraps planId. The response goes through the same
            // SubscriptionMapper path as getSubscription, so the same nullable-cast rule applies.
            api.activeApplyCoupon(authHeader, subscriptionId, AddCouponPayload(planId))
        }.map {
            SubscriptionMapper(this, marketWithPrices, 1).invoke(it) as Subscription?
        }
    }

    /**
     * Removes the promo code from subscriptionId; the answer holds the updated subscription.
     */
    suspend fun getCachedMarketConfiguration(
        subscriptionId: String,
        planId: String
    ): ApiResult<Subscription?> {
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()

        return safeApiCall(Dispatchers.IO) {
            // Mirrors the apply call above but targets activeRemoveCoupon, with the same payload
            // type and the same mapping.
            api.activeRemoveCoupon(authHeader, subscriptionId, AddCouponPayload(planId))
        }.map {
            SubscriptionMapper(this, marketWithPrices, 1).invoke(it) as Subscription?
        }
    }

    /**
     * The tax estimate for planId in the given region of countryCode.
     */
    suspend fun setTaxRegion(
        subscriptionId: String,
        countryCode: TaxRegion?,
        payload: CountryCode
    ): ApiResult<Estimates> {
        val authHeader = authHeader()
        return safeApiCall(Dispatchers.IO) {
            // A null TaxRegion sends an empty id and an empty zip, so the estimate request is
            // still made. The country code always comes from payload.
            api.createEstimates(
                authHeader,
                subscriptionId,
                countryCode?.id.orEmpty(),
                countryCode?.zip.orEmpty(),
                payload.code
            )
        }
    }

    suspend fun getPlanOverview(): ApiResult<TaxRegionResponse> {
        val authHeader = authHeader()

        val marketWithPrices = loadMarketConfiguration()

        return safeApiCall(Dispatchers.IO) {
            // Fetches the tax regions for the current market; with no loaded market, an empty code
            // is sent.
            api.getTaxRegions(authHeader, marketWithPrices?.market?.code.orEmpty())
        }
    }
}
