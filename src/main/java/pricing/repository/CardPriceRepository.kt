/*
 * Builds a market-specific price configuration from home cards: resolveMarket reads the locale
 * tag, maps it to a Market and calls loadPrices. loadPrices looks up the CS_PRICE and CP_PRICE
 * cards and hands their price strings to the MarketConfigurations formatter. The three constructor
 * dependencies are untyped Lazy values, cast on use to LocaleSource, HomeCardsRepository and
 * MarketConfigurations. Each card lookup calls loadHomeCard(false) again, so one loadPrices with
 * hasMarket true makes three such calls. Markets other than the UK, USA and France yield null.
 */
package pricing.repository

import app.home.cards.HomeCardsRepository
import app.market4.MarketConfigurations
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.api.domain.home.data.model.HomeCard
import com.valranor.android.shared.common.domain.model.market.Market
import session.LocaleSource

/**
 * A Lazy is resolved only when first read, so a wrong type shows up as a ClassCastException at
 * that cast, not at construction.
 */
class CardPriceRepository(
            private val marketMapper: Lazy<*>,
            private val homeCardApi: Lazy<*>,
            private val priceFormatter: Lazy<*>
        ) {
            /**
             * With hasMarket false no card is looked up and all three lists are null, so each
             * supported market falls back to its hardcoded strings.
             */
            suspend fun loadPrices(market: Market, hasMarket: Boolean = false): Any? {
                val csResultList = if (hasMarket) {
                    getCsPrice()
                } else null
                val csDetailsResultList = if (hasMarket) {
                    getCardDetails()
                } else null
                val cpResultList = if (hasMarket) {
                    getCpPrice()
                } else null

                return when (market){
                    Market.UNITED_KINGDOM -> {
                        // Exactly one CS price wins, paired with CP's first price or an empty
                        // string; failing that, exactly one CP price is used with CS's first price
                        // or an empty string, e.g. two CS prices and one CP price give CS's first
                        // price with the CP price.
                        return if (csResultList?.size == 1) {
                            getFormatter().buildUkConfiguration(csResultList[0], cpResultList?.firstOrNull().orEmpty(), csDetailsResultList)
                        } else if (cpResultList?.size == 1) {
                            getFormatter().buildUkConfiguration(csResultList?.firstOrNull().orEmpty(), cpResultList[0], csDetailsResultList)
                        } else {
                            getFormatter().buildUkConfiguration(
                                "£30.00", "£5.00", null
                            )
                        }
                    }

                    Market.USA -> {
                        // The full call needs two CS prices and one CP price; with only one CP
                        // price the two CS slots are empty strings, and with only two CS prices
                        // the second one also fills the third slot.
                        return if (csResultList?.size == 2 && cpResultList?.size== 1) {
                            getFormatter().buildUsConfiguration(csResultList[0], csResultList[1], cpResultList[0], csDetailsResultList)
                        } else if (cpResultList?.size == 1) {
                            getFormatter().buildUsConfiguration("", "", cpResultList[0], csDetailsResultList)
                        } else if (csResultList?.size == 2) {
                            getFormatter().buildUsConfiguration(csResultList[0], csResultList[1], csResultList[1], csDetailsResultList)
                        } else {
                            getFormatter().buildUsConfiguration(
                                "$30.00", "$50.00", "$50.00", null
                            )
                        }
                    }

                    Market.FRANCE -> {
                        // France reads only the CP price; CS prices are ignored, though the card
                        // details are still passed.
                        return if(cpResultList?.size == 1){
                            getFormatter().buildFranceConfiguration(cpResultList[0], csDetailsResultList)
                        } else {
                            getFormatter().buildFranceConfiguration(
                                "€25.00", null
                            )
                        }
                    }

                    else -> { return null }
                }
            }

    /**
     * forceRefresh is passed as hasMarket, so false skips every card lookup.
     */
    suspend fun resolveMarket(forceRefresh: Boolean): Any? {
        val localeDependency = marketMapper.value as LocaleSource
        val currentMarketCode = localeDependency.fetchLocale()

        val market = Market.getCurrentMarketFromLanguageTag(currentMarketCode)

        return loadPrices(market, forceRefresh)
    }

            /**
             * Reads the csPrice field of the CP_PRICE card, just as getCsPrice does for CS_PRICE;
             * null when no card has that action.
             */
            suspend fun getCpPrice(): List<String>? {
                val cpPriceCard = findCard("CP_PRICE")

                return cpPriceCard?.run {
                    csPrice
                }
            }

            suspend fun getCsPrice(): List<String>? {
                val csPriceCard = findCard("CS_PRICE")

                return csPriceCard?.run {
                    csPrice
                }
            }

            /**
             * Removes <p> and </p> and splits on commas without trimming, e.g. "<p>a, b</p>" gives
             * ["a", " b"].
             */
            suspend fun getCardDetails(): List<String>? {
                val csPriceCard = findCard("CS_PRICE")

                return csPriceCard?.run {
                    cardInformation
                        ?.replace("<p>", "")
                        ?.replace("</p>", "")
                        ?.split(",")
                }
            }

            fun getFormatter(): MarketConfigurations {
                return priceFormatter.value as MarketConfigurations
            }

            suspend fun findCard(cardAction: String): CardObj? {
                val homeCardApi = this.homeCardApi.value as HomeCardsRepository

                val homeCard = homeCardApi.cardCache.loadHomeCard(false)

                // Takes the first card whose action matches exactly, or null if none does.
                return homeCard.cards.firstOrNull { it.action == cardAction }
            }
        }
