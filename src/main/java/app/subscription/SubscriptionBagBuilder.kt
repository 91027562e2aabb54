/*
 * Builds a SubscriptionBag by sending the chosen tax region to the subscription repository twice:
 * setTaxRegion returns tax Estimates and updateTaxRegion returns BagInfo. Both calls run in that
 * order whatever their outcome. The bag is assembled only when both succeed, and any failure
 * yields one generic ApiError. The market configuration supplies the country code, the market and
 * the plan title.
 */
package app.subscription

import app.common.toLocalDate
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import app.subscription7.SubscriptionRepository
import app.translations.StringResource
import com.valranor.android.shared.api.domain.subscription.data.model.BagInfo
import com.valranor.android.shared.api.domain.subscription.data.model.Estimates
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegionCountry
import com.valranor.android.shared.common.domain.model.Price
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag

/**
 * Builds a SubscriptionBag from the subscription id, the selected tax region,
 * the market configuration and the estimates and bag info returned by the
 * subscription repository.
 */
class SubscriptionBagBuilder(
    private val subscriptionRepository: SubscriptionRepository,
    private val marketRepository: MarketConfigRepository,
    private val resources: TranslationResolver,
) {

    /**
     * Sets the tax region for the subscription, then updates the bag's tax region.
     * Both calls are always made; unless both succeed a generic error is returned.
     */
    suspend fun buildSubscriptionBag(
        subscriptionId: String,
        taxRegion: TaxRegion?
    ): ApiResult<SubscriptionBag> {

        // Fetched once; its country code feeds both repository calls and its plan supplies the
        // bag's title.
        val marketConfig = marketRepository.fetchConfiguration()
        val market = marketConfig.market
        val setTaxRegionApiResponse = subscriptionRepository.setTaxRegion(
            subscriptionId,
            taxRegion,
            marketConfig.countryCode
        )
        // This default stays unless both responses are ApiSuccess, so the code and message of a
        // failed call are dropped.
        var result: ApiResult<SubscriptionBag> = ApiError(0, "Something went wrong")
        // A null taxRegion gives a null title, id and zip, but the market's country code is still
        // set.
        val taxRegionCountry = TaxRegionCountry(
            taxRegion?.title,
            taxRegion?.id,
            taxRegion?.zip,
            marketConfig.countryCode.code
        )

        // Runs even when setTaxRegion failed; its result is only read when that call succeeded.
        val updateTaxRegionResponse = subscriptionRepository.updateTaxRegion(
            subscriptionId,
            market,
            taxRegionCountry
        )
        if (setTaxRegionApiResponse is ApiSuccess<Estimates>) {
            val estimate = setTaxRegionApiResponse.value

            val bagInfos = updateTaxRegionResponse
            if (bagInfos is ApiSuccess<BagInfo>) {
                val bagInfo = bagInfos.value
                // The amount due is the taxed gross total, or totalPrice when bagInfo has no
                // taxedPrice.
                val taxedPrice = bagInfo.taxedPrice?.totalGross ?: bagInfo.totalPrice
                // An amount due of 0 cents marks the first month as free and forces a zero tax
                // price in the estimate's currency.
                val isZeroTax = taxedPrice.centAmount == 0


                val anticipatedTaxAmount = if (isZeroTax) {
                    Price(0,
                        estimate.currencyCode,
                        2,
                        "",
                        estimate.priceType.name)
                } else {
                    // Needs at least one tax entry and uses only the first one; taxRate below
                    // reads it as well, even in the zero-tax case.
                    val taxedPrice = estimate.taxes[0]
                    Price(taxedPrice.amount.centAmount,
                        estimate.currencyCode,
                        2,
                        "",
                        estimate.priceType.name)
                }
                val subscriptionPrice = bagInfo.subscriptionDetails.subscriptionPrice
                val titleForPrePaidDurationOption =
                    marketConfig.solleLix.plan.title
                val billingDate = estimate.billingAt.toLocalDate()

                // The plan title comes from the market configuration rather than from either
                // repository response.
                result =  ApiSuccess<SubscriptionBag>(
                    SubscriptionBag(
                        planId = subscriptionId,
                        price = subscriptionPrice,
                        planTitle = titleForPrePaidDurationOption,
                        bagInfo = bagInfo,
                        nextBillingAt = billingDate,
                        taxRate = estimate.taxes[0].taxRate,
                        taxPrice = anticipatedTaxAmount,
                        priceType = estimate.priceType,
                        amountDue = taxedPrice,
                        // Nothing to pay now (a coupon covers the first month).
                        isFirstMonthFree = isZeroTax,
                        recurringCostTitle = resources.getLocalisedText(
                            StringResource.mobile_subscription_recurring_cost_format
                        )
                    )
                )
            }
        }
        return result
    }

}
