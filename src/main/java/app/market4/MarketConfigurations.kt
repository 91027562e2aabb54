/*
 * Builds the MarketConfiguration for France, the United Kingdom and the United States from price
 * strings whose first character is a currency symbol. Each builder drops that character and the
 * decimal dot to get a cent amount for the subscription plan. All three builders take the payment
 * account name from chargeBeeSubscriptionFor and pass availableLanguages straight into
 * futureCSPrices. They fill market, currency, shop code, calorie unit, default map location and
 * click-and-collect settings with fixed per-market values. No state is kept between calls, so the
 * builders may be called in any order.
 */
package app.market4

import com.valranor.android.shared.common.domain.model.Price
import com.valranor.android.shared.common.domain.model.market.ClickAndCollect
import com.valranor.android.shared.common.domain.model.market.TelvaDex
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.common.domain.model.market.MarketConfiguration
import com.valranor.android.shared.common.domain.model.market.Plan
import com.valranor.android.shared.location.domain.model.GeoLocation
import payments.CountryCode
import payments.PaymentAccountDetails

object MarketConfigurations {
    /**
     * csPrice must have at least one character, and the part after the first must parse as an
     * integer once the dot is removed; otherwise substring, indexing or toInt throws, because this
     * builder has no length guard.
     */
    fun buildFranceConfiguration(csPrice: String, availableLanguages: List<String>?): MarketConfiguration {
        // With two digits after the dot the result is cents: "€12.50" gives "12.50", then "1250",
        // then 1250.
        val value = csPrice.substring(1).replace(".", "").toInt()
        val str = csPrice.substring(1)
        // Moves the symbol after the number for display, so "€12.50" becomes "12.50 €", which is
        // used as the plan's localisedPrice.
        val str2 = "${str} ${csPrice[0]}"
        val substring = if (str.endsWith(".00")) str.replace(".00", "") else str
        val num = (str.toDouble() / 2.0).toString()
        return MarketConfiguration(
            market = Market.FRANCE,
            marketShopCode = "FR",
            currencyCode = "EUR",
            futureCSPrices = availableLanguages,
            productCalorieUnit = "Kcal",
            defaultShopLocation = GeoLocation(46.879438, 2.100274),
            countryCode = CountryCode.FR,
            paymentAccountDetails = chargeBeeSubscriptionFor(Market.FRANCE),
            clickAndCollect = ClickAndCollect(isEnabled = false, defaultCupsize = "120Z", defaultShopCount = 30),
            canOrderFromShop = false,
            solleLix = TelvaDex(
                plan = Plan(
                    planID = "fr-abonnement-cafe",
                    shortTitle = "Plan Club Brewly",
                    title = "Abonnement Club Brewly",
                    price = Price(
                        centAmount = value,
                        currencyCode = "EUR",
                        fractionDigits = 2,
                        localisedPrice = "$str2",
                        type = ""
                    ),
                    additionalFeatures = emptyList(),
                    features = listOf("Tous nos cafés et décaféinés bio", "Tous nos thés bio", "Tous nos chocolats", "Notre chai latte et notre matcha latte", "En versions chaudes ou glacées", "Tous nos laits ou alternatives végétales bio"),
                    iconName = "img.coffeesubs.info.coffee"
                )
            ),
        )
    }

    /**
     * Maps each Market to a payment account name. The when is an expression, so it must cover
     * every Market value, and UNKNOWN and UNITED_KINGDOM get the same name.
     */
    fun chargeBeeSubscriptionFor(market: Market) =
        PaymentAccountDetails(
            when (market) {
                Market.USA -> "US_Subscriptions_ChargeBee"
                Market.FRANCE -> "FR_Subscriptions_ChargeBee"
                Market.UNKNOWN -> "Subsciptions_ChargeBee"
                Market.UNITED_KINGDOM -> "Subsciptions_ChargeBee"
            }
        )

    /**
     * Unlike France, the plan price here comes from tierTwoPrice, while cpPrice is only trimmed of
     * its first character; both strings tolerate a length of one character or less.
     */
    fun buildUkConfiguration(cpPrice: String, tierTwoPrice: String?, availableLanguages: List<String>?): MarketConfiguration {
        // A cpPrice of zero or one character yields "0" rather than throwing; otherwise the
        // leading symbol is dropped.
        val str = if (cpPrice.length > 0 && cpPrice.length > 1) cpPrice.substring(1) else "0"
        // A null, empty or one-character tierTwoPrice gives 0 cents; "£4.99" gives 499.
        val value = if ((tierTwoPrice?.length ?: 0) > 0 && tierTwoPrice != null && tierTwoPrice.length > 1) tierTwoPrice.substring(1).replace(".", "").toInt() else 0
        val substring = if (str.endsWith(".00")) cpPrice.replace(".00", "") else str
        val num = (str.toDouble() / 2.0).toString()
        return MarketConfiguration(
            market = Market.UNITED_KINGDOM,
            marketShopCode = "UK",
            currencyCode = "GBP",
            futureCSPrices = availableLanguages,
            productCalorieUnit = "Kcal",
            defaultShopLocation = GeoLocation(54.093409, -2.89479),
            countryCode = CountryCode.UK,
            paymentAccountDetails = chargeBeeSubscriptionFor(Market.UNITED_KINGDOM),
            clickAndCollect = ClickAndCollect(isEnabled = false, defaultCupsize = "120Z", defaultShopCount = 30),
            canOrderFromShop = false,
            solleLix = TelvaDex(
                plan = Plan(
                    planID = "uk-club-pret-plan",
                    shortTitle = "Club Brewly Plan",
                    title = "Club Brewly subscription",
                    price = Price(
                        centAmount = value,
                        currencyCode = "GBP",
                        fractionDigits = 2,
                        localisedPrice = tierTwoPrice ?: "",
                        type = ""
                    ),
                    additionalFeatures = emptyList(),
                    features = listOf("Organic coffee blend (Classic, Single-Origin, Decaf)", "Tea (English Breakfast, Peppermint, Earl Grey, Black tea, Green Tea)  hot chocolate, including any milk alternatives (where possible.)", "Iced drinks and new Freshers!", "10% off everyday chilled classics, including sandwiches, baguettes, rolls, wraps, salads & bloomers.", "50% off select new to Brewly yums.", "More exclusive seasonal offers & promos.", "Pause or cancel anytime."),
                    iconName = "img.sollelix.info.sandwich"
                )
            ),
        )
    }

    /**
     * All three prices are parsed the same way, giving 0 for strings of one character or less;
     * "$5.25" gives 525.
     */
    fun buildUsConfiguration(classicPrice: String, premiumPrice: String, cpPrice: String, availableLanguages: List<String>?): MarketConfiguration {
        val value = if (classicPrice.length > 0 && classicPrice.length > 1) classicPrice.substring(1).replace(".", "").toInt() else 0
        val value2 = if (premiumPrice.length > 0 && premiumPrice.length > 1) premiumPrice.substring(1).replace(".", "").toInt() else 0
        // cpPrice's cent amount becomes the plan price, and the unparsed cpPrice string is kept as
        // its localisedPrice.
        val value3 = if (cpPrice.length > 0 && cpPrice.length > 1) cpPrice.substring(1).replace(".", "").toInt() else 0
        // The US is the only one of the three markets with click-and-collect enabled, ordering
        // from shop allowed and calories shown as "Cal".
        return MarketConfiguration(
            market = Market.USA,
            marketShopCode = "US",
            currencyCode = "USD",
            futureCSPrices = availableLanguages,
            productCalorieUnit = "Cal",
            defaultShopLocation = GeoLocation(47.116386, -101.299591),
            countryCode = CountryCode.USA,
            paymentAccountDetails = chargeBeeSubscriptionFor(Market.USA),
            clickAndCollect = ClickAndCollect(isEnabled = true, defaultCupsize = "120Z", defaultShopCount = 30),
            canOrderFromShop = true,
            solleLix = TelvaDex(
                plan = Plan(
                    additionalFeatures = emptyList(),
                    features = listOf("Organic coffee blend (Classic, Single-Origin, Decaf)", "Tea (English Breakfast, Peppermint, Earl Grey, Black tea, Green Tea)  hot chocolate, including any milk alternatives (where possible.)", "Iced drinks and new Freshers!", "10% off everyday chilled classics, including sandwiches, baguettes, rolls, wraps, salads & bloomers.", "50% off select new to Brewly yums.", "More exclusive seasonal offers & promos.", "Pause or cancel anytime."),
                    iconName = "img.sollelix.info.sandwich",
                    planID = "us-club-pret-plan",
                    price = Price(
                        centAmount = value3,
                        currencyCode = "USD",
                        fractionDigits = 2,
                        localisedPrice = cpPrice,
                        type = ""
                    ),
                    shortTitle = "Club Brewly Plan",
                    title = "Club Brewly subscription",
                    null
                )
            ),
        )
    }
}
