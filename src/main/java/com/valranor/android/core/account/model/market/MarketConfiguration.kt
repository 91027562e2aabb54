/*
 * Holds one market's app settings and builds three fixed instances of them, for the UK, France and
 * the US, from price strings. Each factory drops the leading currency character from its price
 * text, deletes the dot and parses the rest as an integer amount. It then derives display
 * variants, such as a price with a zero fraction dropped or a half-price string, and puts them
 * into marketing copy. That copy is assembled into two nested subscription objects, telvaDex and
 * solleLix, next to home cards, order-ahead content, click-and-collect settings and fixed URLs.
 * The shared instances uk, fr and usa are built eagerly in the companion, so each factory runs
 * once when the companion is initialized.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep
import com.valranor.android.core.model.Price

@Keep
data class MarketConfiguration(
    val allergensURL: String,
    val clickAndCollect: ClickAndCollect,
    val telvaDex: TelvaDex,
    val contactusURL: String,
    val editAccountURL: String,
    val faqURL: String,
    val home: Home,
    val market: String,
    val privacyPolicyURL: String,
    val employeePrivacyPolicyURL: String,
    val productCalorieUnit: String,
    val productCalorieInfo: String,
    val termsAndConditionsURL: String,
    val employeeTermsAndConditionsURL: String,
    val countryCode: String,
    val orderAheadContent: OrderAheadContent,
    val discountBanner: DiscountBanner? = null,
    val csPendingCharges: String? = null,
    val currencyCode: String,
    val futureCSPrices: List<String>? = null,
    val solleLix: TelvaDex,
    val cpPrice: String? = null,
) {

    /**
     * Holds the per-market constants, the three shared instances and the factories that build
     * them. Property initializers here run in declaration order when the companion is initialized,
     * so uk, fr and usa each call their factory at that moment. An exception thrown while parsing
     * a price inside a factory would therefore surface during that initialization, not at a later
     * call site.
     */
    companion object {
        /**
         * Pound-prefixed price text with no fraction digits, unlike the "£25.00" form used to
         * build uk. Under the parse in createUk, text in this form reads as 30 units, not 3000,
         * because the amount only becomes hundredths when two fraction digits are present.
         */
        const val UK_CS_FUT_PRICE = "£30"
        const val UK_PRICE_CHANGE_DATE = "29 May"
        @JvmField
        val uk = createUk("£25.00", cpPrice = "£30.00", null)

        /**
         * Builds the UK settings from the coffee price csPrice and the club price cpPrice, and
         * passes futureCSPrices through unchanged. Each price is expected as one currency
         * character followed by an amount with two fraction digits. csPrice drives the coffee
         * plan, the half-price discount banner and the home card text, while cpPrice drives only
         * the solleLix club entry. Empty or one-character prices parse as 0 units and leave the
         * half-price text empty, but the copy still quotes the raw input. Any other text after the
         * first character must be digits with one dot, or the parse throws NumberFormatException.
         */
        fun createUk(
            csPrice: String,
            cpPrice: String?,
            futureCSPrices: List<String>?
        ): MarketConfiguration {

            // csPrice
            var formattedCsPrice = csPrice
            // The club price is shown exactly as given, with no zero-fraction trimming. It feeds
            // the display string of the club plan's Price, where a null becomes the empty string.
            // In the club copy built below, string templates print a null cpPrice as the literal
            // text null.
            val formattedCpPrice = cpPrice
            val price = if (csPrice.isNotEmpty() && csPrice.length > 1)
                csPrice.substring(1)
            else
                "0"
            // Builds the integer amount by deleting every dot, so "25.00" becomes 2500. The result
            // only counts hundredths when the input has exactly two fraction digits: "25" gives 25
            // and "25.5" gives 255. Amounts beyond Int range throw NumberFormatException.
            val priceUnits = price.replace(".", "").toInt()

            // cpPrice
            val cpPriceUnits = if (cpPrice.isNullOrEmpty() || cpPrice.length <= 1)
                // A null, empty or one-character club price gives 0 units. Otherwise the same
                // drop-symbol, drop-dot parse applies, so "£30.00" gives 3000. isNullOrEmpty is
                // checked first, and its contract lets the compiler treat cpPrice as non-null in
                // the length test and the else branch.
                0
            else
                cpPrice.substring(1).replace(".", "").toInt()

            // Drop a zero fraction from the displayed price
            if (price.contains(".00")) {
                // The test looks at price, which has no symbol, but the replacement runs on the
                // full string and removes every ".00". So "£25.00" becomes "£25", while "£25.50"
                // is left as it is. Only the three how-it-works messages and the second home card
                // use this trimmed form. The landing title, banner, wallet text, discount banner
                // and Price display keep the untouched csPrice.
                formattedCsPrice = formattedCsPrice.replace(".00", "")
            }

            // Half price
            val halfPriceString = (price.toDouble() / 2).toString()
            // Counts the digits after the dot in the text of the halved Double. Double.toString
            // always shows at least one fraction digit. For "25.00", 25.0 / 2 gives "12.5", and
            // the count is length 4, minus 1, minus the dot's index 2, which is 1.
            val decimalDiff = halfPriceString.length - 1  - halfPriceString.indexOf(".")
            // One fraction digit gets a trailing "0" so the amount reads with two decimals: 12.5
            // becomes 12.50. Two or more digits are left alone and nothing is rounded, so "£25.99"
            // halves to 12.995 and is shown as "12.995".
            val suffix = if (decimalDiff < 2) "0" else ""
            // The half-price text is the original currency character followed by the padded half
            // amount, giving "£12.50" for "£25.00". With an empty or one-character csPrice it is
            // empty. It becomes nowPrice on the discount banner, next to the full csPrice as
            // wasPrice.
            val halfPriceCurrency = if (csPrice.isNotEmpty() && csPrice.length > 1)
                // Char plus String uses Kotlin's Char.plus(String), which returns the character's
                // text joined to the string rather than adding character codes.
                csPrice[0] + halfPriceString + suffix
            else
                ""

            // Copy
            val plans = listOf(
                Plan(
                    includes = emptyList(),
                    features = listOf(
                        "Up to 5 Barista-made drinks every day (Any size, hot or iced)",
                        "Freshly-made organic coffee (Espresso or filter)",
                        "Tea (English Breakfast, Peppermint, Earl Grey, Black or Green)",
                        "Hot Chocolates",
                        "Smoothies & Frappes"
                    ),
                    logo = "img.coffeesubs.info.coffee",
                    name = "coffee-plan",
                    price = Price(priceUnits, "GBP", 2, csPrice, ""),
                    title = "Coffee Plan",
                    description = "Coffee Subscription"
                )
            )

            // The landing title quotes csPrice exactly as passed, decimals included, so it reads
            // "Just £25.00 a month!".
            val title = "Just $csPrice a month!"
            val landing = Landing(title, "Cafeo's Coffee Subscription")
            // The arguments are positional. createUsa names the same three slots title,
            // messageTitle and description, which shows their order: banner title, link caption,
            // then prompt.
            val banner = AccountBanner(
                "The Cafeo Coffee Subscription, only $csPrice a month",
                "Find out more",
                "Not got a subscription?"
            )
            // Both Bag messages keep an unfilled %s placeholder. The named call in the club block
            // below shows that the first slot is copyDefaultMessage and the second is
            // copyNextMessage.
            val bag = Bag(
                "Monthly payments after your first free month.  First payment will be made on %s.",
                "Next monthly payment will be made on %s."
            )

            // The three how-it-works messages share one description and differ only in the offer
            // sentence: none, a free first month, or a half-price first month. All three quote the
            // trimmed formattedCsPrice, so "£25.00" reads as "£25".
            val worksFreeMonth = "Enjoy Barista-made drinks all day long (that’s up to 5 organic coffees, teas, frappes, hot chocolates and more every day) for just $formattedCsPrice a month. And your first month FREE*."
            val worksPaid = "Enjoy Barista-made drinks all day long (that’s up to 5 organic coffees, teas, frappes, hot chocolates and more every day) for just $formattedCsPrice a month."
            val worksHalf = "Sign up to enjoy five Barista-made drinks (organic coffees, teas, frappes, hot chocolates and more) a day, for just $formattedCsPrice a month. And if you sign up today, your first month will be half price!"

            // Each feature row is built positionally as copyTitle, icon key and shortTitle, the
            // names the club block uses. The three free-, paid- and half-price messages are handed
            // over by name, so their order here doesn't matter.
            val works =
                HowItWorks(
                    features = listOf(
                        Feature("Up to 5 a day, minimum 30 minutes between redemptions",
                            "img.coffeesubs.info.coffee",
                            "Includes all Barista-made drinks"),
                        Feature("Use your phone to redeem, easy peasy",
                            "img.coffeesubs.info.qr",
                            "Just scan your QR code at the till"),
                        Feature("You are in control!",
                            "img.coffeesubs.info.time",
                            "Cancel anytime")
                    ),
                    icon = "img.coffeesubs.info.large.coffee",
                    paidMonthCopyMessage = worksPaid,
                    freeMonthCopyMessage = worksFreeMonth,
                    halfPriceMonthCopyMessage = worksHalf,
                    subTitle = "Cafeo’s Coffee Subscription"
                )

            // PickPlan takes description first and title second, as the named call in the club
            // block shows.
            val plan =
                PickPlan(
                    "Your subscription auto-renews each month and can be paused or canceled anytime.",
                    "Your plan"
                )
            // The wallet pass description quotes the untrimmed csPrice, while the error message is
            // fixed text.
            val wallet =
                Wallet(
                    walletPassDescription = "Cafeo Coffee Subscription for $csPrice a month",
                    errorMessage = "There has been a problem setting up your subscription. Please contact our customer services on 020 7946 0018"
                )
            // This is the main UK subscription object. planSelector is not passed, so it takes
            // TelvaDex's default, whereas the club object below passes null explicitly.
            val subscription =
                TelvaDex(
                    accountBanner = banner,
                    bag = bag,
                    howItWorks = works,
                    landing = landing,
                    plan = plan,
                    plans = plans,
                    wallet = wallet
                )

            // Click-and-collect settings are identical in the UK and France factories. Only
            // createUsa sets displayPickupOnly to true.
            val clickAndCollect =
                ClickAndCollect(
                    displayPickupOnly = false,
                    mugCode = "120Z",
                    pickupWindowInMinutes = 30
                )

            // Home cards are listed in display order, each with an image key, text, title and
            // action. The first uses CardActionType.Dismiss and the second CardActionType.Close.
            // The third uses CardActionType.CardDetail, with a WebLink button and three body
            // sections. Only the second card includes a price, and it uses the trimmed form.
            val home =
                Home(
                    listOf(
                        Card(
                            image = "img.home.thumb.baristamenu",
                            text = "Make the most of your Coffee Subscription",
                            title = "Our Barista Menu",
                            action = CardActionType.Dismiss
                        ),
                        Card(
                            image = "img.home.thumb.coffeesubs",
                            text = "Up to 5 Barista-made drinks a day for $formattedCsPrice a month",
                            title = "The Cafeo Coffee Subscription",
                            action = CardActionType.Close
                        ),
                        Card(
                            image = "img.home.thumb.pretfoundation",
                            text = "Our work to alleviate poverty and hunger",
                            title = "The Cafeo Foundation",
                            action = CardActionType.CardDetail(
                                image = "img.home.bg.pretfoundation",
                                action = CardDetailAction(
                                CardDetailActionType.WebLink("Donate online",
                                "https://donate.foundation.example/donate/")
                                ),
                                content = listOf(
                                    CardDetailBodySection(
                                        title ="The Cafeo Foundation",
                                        description = "The aim of The Cafeo Foundation (registered charity no. 1050195) is, as it has always been, the alleviation of poverty, hunger and homelessness. Our international reach helps us provide support to charities located in Cafeo markets not just in the UK, but around the world too."
                                    ),
                                    CardDetailBodySection(
                                        title ="Your Donations",
                                        description = "The hard work of The Cafeo Foundation is made possible thanks to you, our Cafeo customers, whether it's spare change dropped into charity boxes or taps on our new contactless donation points at the tills. Every penny allows us to donate more of our unsold food, partner with more grassroots charities and give as many opportunities as possible to those in need of a second chance."
                                    ),
                                    CardDetailBodySection(
                                        title = "Support The Cafeo Foundation",
                                        description = "Every penny donated will help us to continue our mission of alleviating poverty, hunger and homelessness\n\n" +
                                                      "From everyone at Cafeo, and The Cafeo Foundation, thank you."
                                    )
                                )
                            )
                        )
                    )
                )

            // Order-ahead content is built positionally: image key, title, description, button
            // text and a last value that is null here. createUsa fills that last slot with text.
            val orderAheadContent = OrderAheadContent(
                "img.orderahead.landing.background",
                "Click & Collect",
                "Freshly made breakfast, lunch, snacks and organic coffee available to pick up from your nearest Cafeo shop",
                "Start your order",
                null
            )

            // titleRaw keeps {wasPrice} and {nowPrice} as literal placeholders, and this factory
            // fills neither; it supplies the two values beside them. For the shared instance those
            // are wasPrice "£25.00" and nowPrice "£12.50". The market value is passed through as
            // given.
            val discountBanner = DiscountBanner(
                market = "1232",
                titleRaw = "Pay {wasPrice} {nowPrice}",
                subtitle = "for your first month",
                wasPrice = csPrice,
                nowPrice = halfPriceCurrency)


            // Club subscription
            val solleLix =
                TelvaDex(
                    accountBanner = AccountBanner("The Club Cafeo subscription, only $cpPrice a month" , "Find out more" , "Not got a subscription?"),
                    bag =  Bag(copyDefaultMessage = "Monthly payments after your first free month.  First payment will be made on %s." ,
                        copyNextMessage = "Next monthly payment will be made on %s."),
                    howItWorks =   HowItWorks(
                        features = listOf(
                            Feature(
                                copyTitle= "Enjoy 10% off chilled foods, 50% off select new yums & 5 Barista-made or Iced drinks a day.",
                                icon = "img.coffeesubs.info.coffee",
                                shortTitle = "Includes food & drink"
                            ),
                            Feature(
                                copyTitle= "Subscribe for $cpPrice a month — grab a couple of Lattes & a Croissant a week, and you’ve covered it.",
                                icon = "img.coffeesubs.info.qr",
                                shortTitle = "Subscribe & save"
                            ),
                            Feature(
                                copyTitle= "Save your QR code to your digital wallet & scan it at the till.",
                                icon = "img.coffeesubs.info.qr",
                                shortTitle = "Scan your QR to redeem"
                            ),
                            Feature(
                                copyTitle= "Manage your subscription whenever you’d like. You’re in control.",
                                icon = "img.coffeesubs.info.time",
                                shortTitle = "Cancel or pause anytime"
                            )
                        ),
                        icon = "img.coffeesubs.info.large.coffee",
                        paidMonthCopyMessage = "Enjoy Barista-made drinks all day long (that’s up to 5 organic coffees, teas, frappes, hot chocolates and more every day) for just $cpPrice a month.",
                        freeMonthCopyMessage = "Enjoy Barista-made drinks all day long (that’s up to 5 organic coffees, teas, frappes, hot chocolates and more every day) for just $cpPrice a month. And your first month FREE*.",
                        halfPriceMonthCopyMessage = "Sign up to enjoy five Barista-made drinks (organic coffees, teas, frappes, hot chocolates and more) a day, for just $cpPrice a month. And if you sign up today, your first month will be half price!" ,
                        subTitle = "Club Cafeo subscription"),
                    landing =   Landing(
                        title = "Just $cpPrice a month!" ,
                        description = "Club Cafeo subscription"),
                    plan = PickPlan(
                        description = "Your subscription auto-renews each month and can be paused or canceled anytime.",
                        title = "Your plan"
                    ),
                    plans = listOf(
                        Plan(
                            includes = emptyList(),
                            features= listOf("Organic coffee blend (Classic, Single-Origin, Decaf)" , "Tea (English Breakfast, Peppermint, Earl Grey, Black tea, Green Tea)  hot chocolate, including any milk alternatives (where possible.)" , "Iced drinks and new Freshers!" , "10% off everyday chilled classics, including sandwiches, baguettes, rolls, wraps, salads & bloomers." , "50% off select new to Cafeo yums." , "More exclusive seasonal offers & promos." , "Pause or cancel anytime."),
                            logo = "img.sollelix.info.sandwich",
                            name = "coffee-plan",
                            price = Price(cpPriceUnits, "GBP", 2, formattedCpPrice ?: "", ""),
                            title = "Club Cafeo Plan",
                            description = "Club Cafeo subscription"),
                    ),
                    wallet = Wallet(
                        walletPassDescription = "Club Cafeo subscription for $cpPrice a month",
                        errorMessage = "There has been a problem setting up your subscription. Please contact our customer services on 020 7946 0018"
                    ),
                    planSelector = null,
                )

            // Assembles the result. The cpPrice argument is not forwarded to the constructor's own
            // cpPrice, which therefore keeps its null default. futureCSPrices is forwarded
            // unchanged. csPendingCharges is the empty string here, whereas createFrance leaves it
            // at null.
            return MarketConfiguration(
                allergensURL = "https://shop-uk.example/en-GB/allergenguide",
                clickAndCollect = clickAndCollect,
                telvaDex = subscription,
                contactusURL = "https://shop-uk.example/en-GB/contact",
                editAccountURL = "https://shop-uk.example/en-GB/my-account",
                faqURL = "https://shop-uk.example/en-GB/faqs",
                home = home,
                market = "UK",
                privacyPolicyURL = "https://shop-uk.example/en-GB/privacy-policy",
                employeePrivacyPolicyURL ="https://shop-uk.example/en-GB/employee-privacy-policy",
                productCalorieUnit ="Kcal",
                productCalorieInfo = "2,000 Calories a day is used for general nutrition advice, but calorie needs may vary.",
                termsAndConditionsURL = "https://shop-uk.example/en-GB/legal",
                employeeTermsAndConditionsURL = "https://www.shop-uk.example/en-GB/employee-ts-and-cs",
                countryCode = "GB",
                orderAheadContent = orderAheadContent,
                discountBanner = discountBanner,
                csPendingCharges = "",
                currencyCode = "GBP",
                futureCSPrices = futureCSPrices,
                solleLix = solleLix,
            )
        }

        /**
         * The French instance is built from "€25.00" with no future prices. There is no separate
         * club price parameter.
         */
        @JvmField
        val fr = createFrance("€25.00", null)

        /**
         * Builds the French settings from one price, csPrice, which prices both the coffee plan
         * and the club entry. Unlike createUk, it has no fallback for short input. An empty
         * csPrice throws StringIndexOutOfBoundsException, and a lone symbol leaves empty text that
         * toInt rejects with NumberFormatException. The trimmed amount it makes has no currency
         * symbol, so each copy string places the symbol itself: before the amount in English text,
         * and after it with a space in French text.
         */
        fun createFrance(
            csPrice: String,
            futureCSPrices: List<String>?
        ): MarketConfiguration {

            // csPrice
            val price = csPrice.substring(1)
            // Units follow the same rule as in createUk: "25.00" gives 2500, and only two-digit
            // fractions yield hundredths. Both the coffee plan and the club plan use this value.
            val priceUnits = price.replace(".", "").toInt()

            // Drop a zero fraction from the displayed price
            val formattedCsPrice = if (price.contains(".00"))
                // Unlike in createUk, trimming works on price, which has already lost its symbol.
                // "25.00" becomes "25", and "24.50" stays "24.50".
                price.replace(".00", "")
            else
                price

            // Half price
            val halfPriceString = (price.toDouble() / 2).toString()
            // This is the same half-price arithmetic as in createUk. 25.0 / 2 gives "12.5", which
            // has one digit after the dot, so suffix becomes "0" and the amount reads 12.50.
            val decimalDiff = halfPriceString.length - 1 - halfPriceString.indexOf(".")
            val suffix = if (decimalDiff < 2) "0" else ""
            // The currency character goes in front, as in the UK form, giving "€12.50", even
            // though the French copy elsewhere puts the symbol after the amount.
            val halfPriceCurrency = csPrice[0] + halfPriceString + suffix

            // Copy
            val plans = listOf(
                Plan(
                    includes = emptyList(),
                    features = listOf(
                        "Tous nos cafés et décaféinés bio",
                        "Tous nos thés bio",
                        "Tous nos chocolats",
                        "Notre chai latte et notre matcha latte",
                        "En versions chaudes ou glacées",
                        "Tous nos laits ou alternatives végétales bio"
                    ),
                    logo = "img.coffeesubs.info.coffee",
                    name = "fr-abonnement-cafe",
                    price = Price(priceUnits, "EUR", 2, csPrice, ""),
                    title = "Coffee Plan",
                    description = "Abonnement Café"
                )
            )

            // The English landing title quotes the raw csPrice, symbol first with decimals kept:
            // "Just €25.00 a month!".
            val title = "Just $csPrice a month!"
            val landing = Landing(title, "Cafeo's Coffee Subscription")
            // The French banner puts the trimmed amount before the symbol, with a space: "25 €".
            val banner = AccountBanner(
                "L'Abonnement Café Cafeo seulement $formattedCsPrice ${csPrice[0]} par mois. Votre 1er mois à moitié prix",
                "En savoir plus →",
                "Pas encore Abonné(e) ?"
            )
            // These are the French forms of the two Bag messages. Each still has one %s
            // placeholder, in the same default-then-next order as the UK pair.
            val bag = Bag(
                "Paiements mensuels après votre premier mois gratuit. Le premier paiement sera effectué le %s.",
                "Le prochain prélèvement mensuel sera effectué le %s"
            )

            // The English copy in this factory builds the price as symbol followed by the trimmed
            // amount, "€25", which matches the UK layout.
            val worksFreeMonth = "Enjoy Barista-made drinks all day long (that’s up to 5 organic coffees, teas, frappes, hot chocolates and more every day) for just ${csPrice[0]}$formattedCsPrice a month. And your first month FREE*."
            val worksPaid = "Enjoy Barista-made drinks all day long (that’s up to 5 organic coffees, teas, frappes, hot chocolates and more every day) for just ${csPrice[0]}$formattedCsPrice a month."
            val worksHalf = "Sign up to enjoy five Barista-made drinks (organic coffees, teas, frappes, hot chocolates and more) a day, for just ${csPrice[0]}$formattedCsPrice a month. And if you sign up today, your first month will be half price!"

            // These feature rows repeat the UK rows word for word. Only the three messages, which
            // hold the price, differ from the UK ones.
            val works =
                HowItWorks(
                    features = listOf(
                        Feature("Up to 5 a day, minimum 30 minutes between redemptions",
                            "img.coffeesubs.info.coffee",
                            "Includes all Barista-made drinks"),
                        Feature("Use your phone to redeem, easy peasy",
                            "img.coffeesubs.info.qr",
                            "Just scan your QR code at the till"),
                        Feature("You are in control!",
                            "img.coffeesubs.info.time",
                            "Cancel anytime")
                    ),
                    icon = "img.coffeesubs.info.large.coffee",
                    paidMonthCopyMessage = worksPaid,
                    freeMonthCopyMessage = worksFreeMonth,
                    halfPriceMonthCopyMessage = worksHalf,
                    subTitle = "Cafeo’s Coffee Subscription"
                )

            // The PickPlan arguments are positional, description first and title second, the same
            // as in the UK call.
            val plan =
                PickPlan(
                    "Votre abonnement se renouvelle automatiquement chaque mois et peut être suspendu ou annulé à tout moment.",
                    "Choisissez votre forfait"
                )
            // The Wallet arguments are positional: the pass description, in the "25 €" form, comes
            // first and the error message second. These match the walletPassDescription and
            // errorMessage names used elsewhere.
            val wallet =
                Wallet(
                    "Abonnement Café Cafeo pour $formattedCsPrice ${csPrice[0]} par mois",
                    "Nous avons rencontré un problème en configurant votre abonnement. " +
                            "Veuillez contacter notre service clientèle au " +
                            "https://www.shop-fr.example/fr-FR/nous-contacter"
                )
            // This is the main French subscription object. As in the UK one, planSelector is left
            // to TelvaDex's default.
            val subscription =
                TelvaDex(
                    accountBanner = banner,
                    bag = bag,
                    howItWorks = works,
                    landing = landing,
                    plan = plan,
                    plans = plans,
                    wallet = wallet
                )

            // These are the same click-and-collect values as in createUk.
            val clickAndCollect =
                ClickAndCollect(
                    displayPickupOnly = false,
                    mugCode = "120Z",
                    pickupWindowInMinutes = 30
                )

            // Only the second card includes a price. It swaps the dot for a comma in the trimmed
            // amount and appends the symbol, so "€24.50" would show "24,50 €" and "€25.00" shows
            // "25 €". The third card's detail carries three body sections, in a different order
            // from the UK card.
            val home =
                Home(
                    listOf(
                        Card(
                            image = "img.home.thumb.baristamenu",
                            text = "Profitez au maximum de votre abonnement café",
                            title = "Notre Menu Barista",
                            action = CardActionType.Dismiss
                        ),
                        Card(
                            image = "img.home.thumb.coffeesubs",
                            text = "usqu'à 5 boissons Barista par jour pour seulement ${formattedCsPrice.replace(".", ",")} ${csPrice[0]}" +
                                    " le premier mois",
                            title = "The Cafeo Coffee Subscription",
                            action = CardActionType.Close
                        ),
                        Card(
                            image = "img.home.thumb.pretfoundation",
                            text = "Notre organisation caritative mondiale a pour vocation de " +
                                    "lutter contre I'exclusion en faisant dons de nos invendus et en collaborant " +
                                    "avec des associations caritatives, partout dans le monde",
                            title = "The Cafeo Foundation",
                            action = CardActionType.CardDetail(
                                image = "img.home.bg.pretfoundation",
                                action = CardDetailAction(
                                    CardDetailActionType.WebLink("Donate online",
                                    "https://lab.shop.example/fr-FR/engagement-caritatif/")
                                ),
                                content = listOf(
                                    CardDetailBodySection(
                                        title ="The Cafeo Foundation",
                                        description = "La Fondation Cafeo est un organisme de " +
                                                "bienfaisance enregistré de manière indépendante 501(c)(3), " +
                                                "qui travaille avec des refuges et des banques alimentaires " +
                                                "pour nourrir ceux qui en ont besoin. Son objectif, comme il " +
                                                "l'a toujours été, est la réduction de la pauvreté, " +
                                                "de la faim et du sans-abrisme.\n\n" +
                                                "Ce qui a commencé comme une poignée de " +
                                                "sandwichs donnés par le tout premier magasin de " +
                                                "Cafeo à Londres, s'est maintenant transformé en " +
                                                "millions de produits alimentaires donnés dans " +
                                                "des villes du monde entier. Cet effort colossal " +
                                                "garantit que le plus d'aliments invendus possible " +
                                                "est donné aux personnes qui en ont vraiment besoin " +
                                                "au lieu de se retrouver à la poubelle."
                                    ),
                                    CardDetailBodySection(
                                        title ="Soutenez la Fondation Cafeo",
                                        description = "Chaque centime donné nous aidera à " +
                                                "poursuivre notre mission de lutte contre la pauvreté, " +
                                                "la faim et l'itinérance\n\n" +
                                                "De la part de tout le monde chez Cafeo" +
                                                " et de la Fondation Cafeo, merci."
                                    ),
                                    CardDetailBodySection(
                                        title = "Vos dons",
                                        description = "Le travail acharné de la Fondation Cafeo est " +
                                                "rendu possible grâce à vous, nos clients Cafeo," +
                                                " qu'il s'agisse de monnaie de rechange déposée" +
                                                " dans des boîtes caritatives ou de robinets sur" +
                                                " nos nouveaux points de don sans contact aux caisses." +
                                                " Chaque centime nous permet de faire don d'une plus" +
                                                " grande partie de nos aliments invendus, de nous " +
                                                "associer à davantage d'organisations caritatives locales " +
                                                "et d'offrir autant d'opportunités que possible à" +
                                                " ceux qui ont besoin d'une seconde chance."
                                    )
                                )
                            )
                        )
                    )
                )

            // The order-ahead content is identical to the UK one, including the null last slot.
            val orderAheadContent = OrderAheadContent(
                "img.orderahead.landing.background",
                "Click & Collect",
                "Freshly made breakfast, lunch, snacks and organic coffee available to pick up from your nearest Cafeo shop",
                "Start your order",
                null
            )

            // The banner has the same shape as the UK one, with wasPrice "€25.00" and nowPrice
            // "€12.50". The market value is passed through as given.
            val discountBanner = DiscountBanner(
                market = "123",
                titleRaw = "Pay {wasPrice} {nowPrice}",
                subtitle = "for your first month",
                wasPrice = csPrice,
                nowPrice = halfPriceCurrency)


// Club subscription
            val formattedCPPrice = csPrice.substring(1) + " " + csPrice[0]
            // The club display string moves the symbol to the end without trimming, so "€25.00"
            // becomes "25.00 €". The club Plan reuses priceUnits from csPrice, so its amount
            // always equals the coffee plan's. Its banner and wallet text use the trimmed "25 €"
            // form.
            val solleLix =
                TelvaDex(
                    accountBanner = AccountBanner("L'Abonnement Club Cafeo seulement $formattedCsPrice ${csPrice[0]} par mois. Votre 1er mois à moitié prix" , "En savoir plus →" , "Pas encore Abonné(e) ?"),
                    bag =  Bag(copyDefaultMessage = "Paiements mensuels après votre premier mois gratuit. Le premier paiement sera effectué le %s." ,
                        copyNextMessage = "Le prochain prélèvement mensuel sera effectué le %s"),
                    howItWorks =   HowItWorks(
                        features = listOf(
                            Feature(
                                copyTitle= "Up to 5 a day, minimum 30 minutes between redemptions",
                                icon = "img.coffeesubs.info.coffee",
                                shortTitle = "Includes all Barista-made drinks"
                            ),
                            Feature(
                                copyTitle= "Use your phone to redeem, easy peasy",
                                icon = "img.coffeesubs.info.qr",
                                shortTitle = "Just scan your QR code at the till"
                            ),
                            Feature(
                                copyTitle= "You are in control!",
                                icon = "img.coffeesubs.info.time",
                                shortTitle = "Cancel anytime"
                            ),
                        ),
                        icon = "img.coffeesubs.info.large.coffee",
                        paidMonthCopyMessage = "Enjoy Barista-made drinks all day long (that’s up to 5 organic coffees, teas, frappes, hot chocolates and more every day) for just ${csPrice[0]}$formattedCsPrice a month.",
                        freeMonthCopyMessage = "Enjoy Barista-made drinks all day long (that’s up to 5 organic coffees, teas, frappes, hot chocolates and more every day) for just ${csPrice[0]}$formattedCsPrice a month. And your first month FREE*.",
                        halfPriceMonthCopyMessage = "Sign up to enjoy five Barista-made drinks (organic coffees, teas, frappes, hot chocolates and more) a day, for just ${csPrice[0]}$formattedCsPrice a month. And if you sign up today, your first month will be half price!" ,
                        subTitle = "Cafeo’s Coffee Subscription"),
                    landing =   Landing(
                        title = "Just $csPrice a month!" ,
                        description = "Abonnement Club Cafeo"),
                    plan = PickPlan(
                        description = "Votre abonnement se renouvelle automatiquement chaque mois et peut être suspendu ou annulé à tout moment." ,
                        title = "Choisissez votre forfait"
                    ),
                    plans = listOf(
                        Plan(
                            includes = emptyList(),
                            features= listOf("Tous nos cafés et décaféinés bio" , "Tous nos thés bio" , "Tous nos chocolats" , "Notre chai latte et notre matcha latte" , "En versions chaudes ou glacées" , "Tous nos laits ou alternatives végétales bio"),
                            logo = "img.coffeesubs.info.coffee",
                            name = "fr-abonnement-cafe",
                            price = Price(priceUnits, "EUR", 2, formattedCPPrice, ""),
                            title = "Plan Club Cafeo",
                            description = "Abonnement Club Cafeo"),
                    ),
                    wallet = Wallet(
                        walletPassDescription = "Abonnement Club Cafeo pour $formattedCsPrice ${csPrice[0]} par mois",
                        errorMessage = "Nous avons rencontré un problème en configurant votre abonnement. Veuillez contacter notre service clientèle au https://www.shop-fr.example/fr-FR/nous-contacter"
                    ),
                    planSelector = null,
                )

            // Assembles the French result. csPendingCharges and discountBanner handling differ
            // from the UK: discountBanner is passed, but csPendingCharges is omitted and stays
            // null. futureCSPrices passes through unchanged.
            return MarketConfiguration(
                allergensURL = "https://www.shop-uk.example/fr-FR/allergènes",
                clickAndCollect = clickAndCollect,
                telvaDex = subscription,
                contactusURL = "https://lab.shop-fr.example/fr-FR/nous-contacter",
                editAccountURL = "https://shop-uk.example/fr-FR/my-account",
                faqURL = "https://shop.example/fr-FR/faq",
                home = home,
                market = "FR",
                privacyPolicyURL = "https://shop-fr.example/fr-FR/confidentialite",
                employeePrivacyPolicyURL = "https://shop-fr.example/fr-FR/confidentialite",
                productCalorieUnit ="Kcal",
                productCalorieInfo = "2,000 calories par jour sont utilisées pour des conseils nutritionnels généraux," +
                        " mais les besoins caloriques peuvent varier.",
                termsAndConditionsURL = "https://shop.example/fr-FR/termes-et-conditions",
                employeeTermsAndConditionsURL = "https://shop.example/fr-FR/termes-et-conditions",
                countryCode = "FR",
                orderAheadContent = orderAheadContent,
                discountBanner = discountBanner,
                currencyCode = "EUR",
                futureCSPrices = futureCSPrices,
                solleLix = solleLix,
            )
        }

        /**
         * The US price constants escape the dollar sign as \$ so that Kotlin does not read it as a
         * string template. The current prices have two fraction digits and the future ones have
         * none.
         */
        const val US_CLASSIC_CUR_PRICE = "\$24.99"
        const val US_CLASSIC_FUT_PRICE = "\$30"
        const val US_PREMIUM_CUR_PRICE = "\$34.99"
        const val US_PREMIUM_FUT_PRICE = "\$40"
        const val US_PRICE_CHANGE_DATE = "22 March"
        @JvmField
        val usa = createUsa("\$30.00", "\$40.00", null, "\$40.00")

        /**
         * Builds the US settings with two coffee plans, premium and classic, each priced from its
         * own string, plus a club entry priced from cpPrice, which is a non-null String here. All
         * three prices use the same tolerant parse as createUk: empty or one-character text
         * becomes 0 units. No amount is trimmed or halved, so no discount banner is built and the
         * half-price copy is empty. This is the only factory that passes a PlanSelector.
         */
        fun createUsa(
            classicPrice: String,
            premiumPrice: String,
            futureCSPrices: List<String>?,
            cpPrice: String
        ): MarketConfiguration {

            // Classic Price
            val price = if (classicPrice.isNotEmpty() && classicPrice.length > 1)
                // Takes the classic amount after the symbol, or "0" for input of one character or
                // less.
                classicPrice.substring(1)
            else
                "0"
            // Gives 3000 for "$30.00" and becomes the classic Plan's Price amount. The same
            // two-fraction-digit rule as in createUk decides whether this counts hundredths.
            val priceUnits = price.replace(".", "").toInt()

            // Premium Price
            val floatPrice = if (premiumPrice.isNotEmpty() && premiumPrice.length > 1)
                // The premium amount is parsed the same way as the classic one, with the same "0"
                // fallback.
                premiumPrice.substring(1)
            else
                "0"
            // Gives 4000 for "$40.00" and becomes the premium Plan's Price amount. The plans list
            // below puts premium first and classic second. Only premium fills includes. Premium's
            // ChangePlan carries upgrade copy, and classic's carries downgrade copy with a %s
            // placeholder.
            val floatPriceUnits = floatPrice.replace(".", "").toInt()

            // This follows the UK club rule without the null check, since cpPrice cannot be null
            // here. "" or "$" give 0, and "$40.00" gives 4000.
            val cpPriceUnits = if (cpPrice.isEmpty() || cpPrice.length <= 1)
                0
            else
                cpPrice.substring(1).replace(".", "").toInt()

            // Copy
            val plans = listOf(
                Plan(
                    includes = listOf(
                        "All Espresso-based drinks (like a Cappuccino)",
                        "All Barista-made drinks (like an Iced Oat M*lk Chai Latte, or Hot Chocolate)",
                        "Cold Brew",
                        "1 extra add-on (flavor syrup or espresso shot)"
                    ),
                    features = listOf("Cafeo's organic coffee and tea (any size, hot or iced)"),
                    logo = "img.coffeesubs.info.premium.coffee",
                    name = "us-premium-coffee-plan",
                    price = Price(floatPriceUnits, "USD", 2, premiumPrice, ""),
                    title = "Premium",
                    description = "Premium Plan",
                    changePlan = ChangePlan(
                        title = "Ready to try Premium?",
                        copy = "Get even more Barista-made drinks on top of your usual favorites. Upgrade to the Premium Plan."
                    )
                ),
                Plan(
                    includes = emptyList(),
                    features = listOf(
                        "Any organic coffee blend (Classic, Single-Origin, Decaf)",
                        "Tea (English Breakfast, Peppermint, Earl Grey, Black Tea, Green Tea)",
                        "Any size, hot or iced, and 1 extra add-on (flavor syrup only)"
                    ),
                    logo = "img.coffeesubs.info.coffee",
                    name = "us-classic-coffee-plan",
                    price = Price(priceUnits, "USD", 2, classicPrice, ""),
                    title = "Classic",
                    description = "Classic Plan",
                    changePlan = ChangePlan(
                        downgradeTitle = "Downgrade to Classic",
                        downgradeCopy = "You can change to a Classic Plan Coffee Subscription if you’re not making the most of your Premium Plan.\n\n" +
                                "If you change your plan today you’ll continue to enjoy the Premium Plan’s wider selection of drinks until your next billing date on %s."
                    )
                )
            )

            // The landing title and the account banner quote the classic price, raw with its
            // decimals: "Plans starting at $30.00 a month.".
            val title = "Plans starting at $classicPrice a month."
            val landing =
                Landing(
                    title = title,
                    description = "Cafeo Coffee Subscription"
                )
            // The named arguments here show the AccountBanner slot order used positionally in the
            // other factories.
            val banner =
                AccountBanner(
                    title = "The Cafeo Coffee Subscription, from only $classicPrice a month",
                    messageTitle = "Find out more",
                    description = "Not got a subscription?"
                )
            // The US Bag pair keeps the same two %s placeholders as the UK one.
            val bag =
                Bag(
                    "Monthly payments after your first free month. First payment will be made on %s.",
                    "Next monthly payment will be made on %s."
                )

            // There are two how-it-works variants, one with a free first month and one without,
            // and both quote the raw classic price. The half-price slot is passed as an empty
            // string below, since this factory builds no half-price text.
            val worksTx = "Sign up to enjoy your favorite drinks all day long (that’s up to 5 organic coffees, teas, lattes, hot chocolates and more every day) starting at $classicPrice. And your first month is free."
            val worksTxNoFreeOffer = "Sign up to enjoy your favorite drinks all day long (that’s up to 5 organic coffees, teas, lattes, hot chocolates and more every day) starting at $classicPrice."

            // The US feature rows use the positional copyTitle, icon key and shortTitle order,
            // with the time and QR rows swapped relative to the UK order.
            val works =
                HowItWorks(
                    features = listOf(
                        Feature(
                            "Up to 5 a day, minimum 30 mins between redemptions",
                            "img.coffeesubs.info.coffee",
                            "Hot or iced drinks, any size, any milk, plus 1 extra add-on"
                        ),
                        Feature(
                            "Manage your subscription whenever you’d like. You’re in control",
                            "img.coffeesubs.info.time",
                            "Cancel or pause anytime"
                        ),
                        Feature(
                            "Save your QR code to your digital wallet & scan it at the register",
                            "img.coffeesubs.info.qr",
                            "Scan your QR to redeem"
                        )
                    ),
                    icon = "img.coffeesubs.info.large.coffee",
                    paidMonthCopyMessage = worksTxNoFreeOffer,
                    freeMonthCopyMessage = worksTx,
                    halfPriceMonthCopyMessage = "",
                    subTitle = "Say hello to your new Cafeo Coffee Subscription"
                )

            // PickPlan takes description then title.
            val plan =
                PickPlan(
                    "Your subscription auto-renews each month and can be paused or canceled anytime." ,
                    "Pick your plan"
                )

            // The wallet pass description quotes the raw classic price as the starting price.
            val wallet =
                Wallet(
                    walletPassDescription = "Cafeo Coffee Subscription from $classicPrice a month",
                    errorMessage = "There has been a problem setting up your subscription. Please contact our customer services team https://www.shop.example/en-US/contact-us"

                )
            // PlanSelector takes three positional texts: a plan question, a state question and a
            // sales-tax note. The club object below gets its own PlanSelector, with the state
            // question reworded.
            val planSelector =
                PlanSelector(
                    "Which Cafeo Coffee Subscription plan would you like?",
                    "Which state will you use your Coffee Subscription in?",
                    "You can use your subscription in other states too. We just need to work out the right sales tax."
                )

            // This is the main US subscription object, the only main one built with a
            // planSelector.
            val subscription =
                TelvaDex(
                    accountBanner = banner,
                    bag = bag,
                    howItWorks = works,
                    landing = landing,
                    plan = plan,
                    plans = plans,
                    wallet = wallet,
                    planSelector = planSelector
                )

            // displayPickupOnly is true here, and false in the UK and France factories.
            val clickAndCollect =
                ClickAndCollect(
                    displayPickupOnly = true,
                    mugCode = "120Z",
                    pickupWindowInMinutes = 30
                )

            // In the US home cards, the first uses CardActionType.Close. The second opens a
            // CardDetail that also sets title and subtitle and whose button is
            // CardDetailActionType.ClickAndCollect. The third opens a CardDetail with a WebLink
            // button and one body section. No card here includes a price.
            val home =
                Home(
                    listOf(
                        Card(
                            image = "img.home.thumb.coffeesubs",
                            text = "Sign up to enjoy your favorite drinks all day long with our monthly subscription plans",
                            title = "Cafeo Coffee Subscription",
                            action = CardActionType.Close
                        ),
                        Card(
                            image = "img.home.thumb.clickandcollect",
                            text = "Skip the line and order ahead",
                            title = "Cafeo Pick Up",
                            action = CardActionType.CardDetail(
                                title = "Order",
                                image = "img.home.bg.clickandcollect",
                                subtitle = "Start an order to check shops available",
                                action = CardDetailAction(
                                    buttonConfig = CardDetailActionType.ClickAndCollect("Start your order")
                                ),
                                content = listOf(
                                    CardDetailBodySection(
                                        title = "A Tap Away From Cravings",
                                        description = "Order ahead breakfast, lunch, coffee " +
                                                "(and everything between) for pick up now available" +
                                                " at select shops."
                                    )
                                )
                            )
                        ),
                        Card(
                            image = "img.home.thumb.pretfoundationus",
                            text = "Find out how we're tackling poverty and homelessness around the world",
                            title = "The Cafeo Foundation",
                            action = CardActionType.CardDetail(
                                image = "img.home.bg.pretfoundationus",
                                action = CardDetailAction(
                                    buttonConfig = CardDetailActionType.WebLink(
                                        "Learn more",
                                    "https://www.shop.example/en-US/foundation")
                                ),
                                content = listOf(
                                    CardDetailBodySection(
                                        title ="The Cafeo Foundation",
                                        description = "The Cafeo Foundation is a 501(c)(3) independently registered charity, that works with shelters and food banks to feed those in need. Its aim, as it has always been, is the alleviation of poverty, hunger and homelessness. \n\nWhat started out as just a handful of donated sandwiches from Cafeo's very first shop in London, has now grown to millions of food items donated across cities around the world. This tremendous effort ensures as much unsold food as possible is given to people who really need it instead of ending up in the bin."
                                    ),
                                )
                            )
                        )
                    )
                )

            // The order-ahead content reuses the click-and-collect background image key. It fills
            // the fifth slot with the same text as the second home card's subtitle, where the
            // other factories pass null.
            val orderAheadContent = OrderAheadContent(
                "img.home.bg.clickandcollect",
                "Order ahead",
                "Breakfast, lunch, coffee - and everything between. Available at selected shops (more locations coming soon).",
                "Start your order",
                "Start an order to check shops available"
            )

            // Club Cafeo is a separate TelvaDex with its own plan list, priced from
            // cpPrice, not from the classic or premium price.
            val cpPlan =
                TelvaDex(
                    accountBanner = AccountBanner(
                        "The Club Cafeo subscription, only $cpPrice a month",
                        "Find out more",
                        "Not got a subscription?"
                    ),
                    bag = Bag(
                        "Monthly payments after your first free month. First payment will be made on %s.",
                        "Next monthly payment will be made on %s."
                    ),
                    howItWorks =  HowItWorks(
                        features = listOf(
                            Feature(
                                "Enjoy 10% off chilled foods, 50% off select new yums & 5 Barista-made or Iced drinks a day.",
                                "img.coffeesubs.info.coffee",
                                "Includes food & drink"
                            ),
                            Feature(
                                "Subscribe for $cpPrice a month — grab a couple of Lattes & a Croissant a week, and you’ve covered it.",
                                "img.coffeesubs.info.qr",
                                "Subscribe & save"
                            ),
                            Feature(
                                "Save your QR code to your digital wallet & scan it at the till.",
                                "img.coffeesubs.info.qr",
                                "Scan your QR to redeem"
                            ),
                            Feature(
                                "Manage your subscription whenever you’d like. You’re in control.",
                                "img.coffeesubs.info.time",
                                "Cancel or pause anytime"
                            )
                        ),
                        icon = "img.coffeesubs.info.large.coffee",
                        paidMonthCopyMessage = "Enjoy Barista-made drinks all day long (that’s up to 5 organic coffees, teas, frappes, hot chocolates and more every day) for just $cpPrice a month.",
                        freeMonthCopyMessage = "Enjoy Barista-made drinks all day long (that’s up to 5 organic coffees, teas, frappes, hot chocolates and more every day) for just $cpPrice a month. And your first month FREE*.",
                        halfPriceMonthCopyMessage = "Sign up to enjoy five Barista-made drinks (organic coffees, teas, frappes, hot chocolates and more) a day, for just $cpPrice a month. And if you sign up today, your first month will be half price!",
                        subTitle = "Club Cafeo subscription"),
                    landing = Landing(
                        "Just $cpPrice a month!",
                        "Club Cafeo subscription"
                    ),
                    plan = PickPlan(
                        "Your subscription auto-renews each month and can be paused or canceled anytime.",
                        "Pick your plan"
                    ),
                    plans = listOf(
                        Plan(
                            includes = emptyList(),
                            features = listOf(
                                "Organic coffee blend (Classic, Single-Origin, Decaf)",
                                "Tea (English Breakfast, Peppermint, Earl Grey, Black tea, Green Tea)  hot chocolate, including any milk alternatives (where possible.)",
                                "Iced drinks and new Freshers!",
                                "10% off everyday chilled classics, including sandwiches, baguettes, rolls, wraps, salads & bloomers.",
                                "50% off select new to Cafeo yums.",
                                "More exclusive seasonal offers & promos.",
                                "Pause or cancel anytime."
                            ),
                            logo = "img.sollelix.info.sandwich",
                            name = "us-club-pret-plan",
                            price = Price(cpPriceUnits, "USD", 2, cpPrice, ""),
                            title = "Club Cafeo Plan",
                            description = "Club Cafeo subscription",
                            changePlan = null
                        )
                    ),
                    wallet = Wallet(
                        "Club Cafeo subscription for $cpPrice a month",
                        "There has been a problem setting up your subscription. Please contact our customer services team https://www.shop.example/en-US/contact-us"
                    ),
                    planSelector = PlanSelector(
                        "Which Cafeo Coffee Subscription plan would you like?",
                        "Which state will you use your Club Cafeo subscription in?",
                        "You can use your subscription in other states too. We just need to work out the right sales tax."
                    )
                )

            // Assembles the US result. discountBanner is not passed, so it stays null.
            // csPendingCharges holds a FAQ URL. The club object cpPlan becomes solleLix.
            return MarketConfiguration(
                allergensURL = "https://shop.example/en-US/us-allergen-guide",
                clickAndCollect = clickAndCollect,
                telvaDex = subscription,
                contactusURL = "https://shop.example/en-US/contact-us",
                editAccountURL = "https://shop.example/en-US/my-account" ,
                faqURL = "https://shop.example/en-US/us-faqs",
                home = home,
                market = "US",
                privacyPolicyURL = "https://shop.example/en-US/privacy-policy",
                employeePrivacyPolicyURL ="https://shop.example/en-US/privacy-policy",
                productCalorieUnit ="Cal",
                productCalorieInfo = "2,000 Calories a day is used for general nutrition advice, but calorie needs may vary.",
                termsAndConditionsURL = "https://shop.example/en-US/us-legal",
                employeeTermsAndConditionsURL = "https://shop.example/en-US/us-legal",
                countryCode = "US",
                orderAheadContent = orderAheadContent,
                csPendingCharges = "https://www.shop.example/en-US/us-faqs",
                currencyCode = "USD",
                futureCSPrices = futureCSPrices,
                solleLix = cpPlan
            )
        }

    }

}
