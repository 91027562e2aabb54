/*
 * Turns app events passed to accept into analytics events and dispatches each one to the composite
 * listener held in state. A when over the event picks one branch. Singleton events map to fixed
 * screen-view, button or error parameters. Events that carry a bag, payment request or product
 * list have their amounts converted from cents to currency units, and their items turned into item
 * maps by buildBagItemDetails or buildSubItems. The payment-finished and up-sell carousel branches
 * build and dispatch on a new coroutine on the IO dispatcher, so their dispatches may happen after
 * accept returns. Events that match no branch are ignored.
 */
package app.payment3

import analytics.AnalyticsEvents
import analytics.event.AddPaymentInfoEvent
import analytics.event.AddToCartEvent
import analytics.event.CancelCheckoutEvent
import analytics.event.CartBeginCheckoutEvent
import analytics.event.CnCPaymentSuccess
import analytics.event.CompositeAnalyticsListener
import analytics.event.EventCallback
import analytics.event.GenericErrorEvent
import analytics.event.PurchaseEvent
import analytics.event.ScreenViewEvent
import analytics.event.SelectContentEvent
import analytics.event.ViewCartEvent
import analytics.event.ViewContentEvent
import analytics.event.ViewItemListEvent
import analytics.events.AddCreditCardClicked
import analytics.events.AddToBagClicked
import analytics.events.AddToCartEvent as AddToCartClicked
import analytics.events.BagRequested
import analytics.events.CalculateBagUnQualityRequestErrorEvent
import analytics.events.GenericBagErrorEvent
import analytics.events.OrderCartShown
import analytics.events.PaymentCancelledEvent
import analytics.events.PaymentFailed
import analytics.events.PaymentFinishedEvent
import analytics.events.PaymentMethodChosen
import analytics.events.PickupTimeConfirmed
import analytics.events.SendBeginCheckoutEvent
import analytics.events.SendPurchaseEvent
import analytics.events.SendViewCartEvent
import analytics.events.ShopEffect
import analytics.events.TermsClicked
import analytics.events.TryAgainClicked
import analytics.events.UpSellCarouselAnalyticsEvent
import app.bag.model.LineItem
import app.bag.model.LineItemSubSet
import app.bag.model.NewLineItem
import session.LocaleSource
import app.error.ErrorCode
import app.market.MarketConfigRepository
import app.menu.model.Product
import app.order.OrderBag
import app.payment4.Payment
import app.common.toAnalyticsItemMap
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All three collaborators are read-only vals and the class keeps no mutable fields, so the result
 * of each accept call depends only on the event and these collaborators.
 */
class PaymentEventHandler(
    private val marketConfigRepository: MarketConfigRepository,
    private val di: LocaleSource,
    private val state: CompositeAnalyticsListener
) : EventCallback {

    /**
     * Takes Any?, so a null or unrecognised event matches no branch and nothing is dispatched.
     */
    override fun accept(event: Any?) {

        when (event) {

            // Bare object names such as this one match by equality, while the is branches match
            // any instance of an event class.
            AddCreditCardClicked -> {
                val params = AnalyticsEvents.addPaymentInfoParams("NA", "add credit card")
                state.dispatch(AddPaymentInfoEvent(params, null))
            }

            is AddToCartClicked -> {
                val skuId = event.sku
                val qty = event.quantity
                // A null up-sell list makes matchingProducts null, and entries that are not
                // Product, or whose sku differs, are dropped.
                val matchingProducts = event.upSellProductsList?.filterIsInstance<Product>()?.filter { product ->
                    product.sku == skuId
                }?.toCollection(ArrayList())

                // Only the first matching product is used, so duplicate skus add nothing. Its
                // price is in cents, so a centAmount of 350 is sent as 3.5.
                if (matchingProducts != null && matchingProducts.isNotEmpty()) {
                    val currencyCode = matchingProducts[0].price.currencyCode
                    val params = AnalyticsEvents.addToCartParams(
                        value = matchingProducts[0].price.centAmount / 100.0,
                        currency = currencyCode,
                        individualData = null
                    )
                    // The item quantity comes from the event, not from the product's
                    // quantityInBag.
                    val subItemParams = buildBagItemDetails(matchingProducts[0], qty)

                    state.dispatch(AddToCartEvent(params, subItemParams))
                }
            }

            BagRequested -> {
                // Despite the event's name, this branch always sends a generic error saying the
                // local order bag is null.
                val params = AnalyticsEvents.errorParams("NA", "get order bag from local", "order bag is null", "bag")
                state.dispatch(GenericErrorEvent(params))
            }

            is CalculateBagUnQualityRequestErrorEvent -> {
                val bagError = event.bagError
                // toString keeps the third argument a String even when the message is null, in
                // which case it becomes the text "null".
                val params = AnalyticsEvents.errorParams(
                    ErrorCode.bag.toString(),
                    "recalculated bag",
                    bagError.message.toString(),
                    "bag"
                )
                state.dispatch(GenericErrorEvent(params))
            }

            PickupTimeConfirmed -> {
                val params = AnalyticsEvents.screenViewParams("confirm pickup time", "pickup")
                state.dispatch(ScreenViewEvent(params))
            }

            OrderCartShown -> {
                val params = AnalyticsEvents.screenViewParams("order cart", "pickup")
                state.dispatch(ScreenViewEvent(params))
            }

            is PaymentCancelledEvent -> {
                val paymentRequest = event.paymentRequest
                val currencyCode = paymentRequest.currencyCode
                // The request amount is in cents, so 1299 is reported as revenue 12.99. The
                // payment type is left null.
                val params = AnalyticsEvents.paymentMethodParams(
                    revenue = paymentRequest.amount / 100.0,
                    screenName = "select payment method",
                    flowDescription = "Click and Collect",
                    paymentType = null,
                    currencyCode = currencyCode
                )
                state.dispatch(CancelCheckoutEvent(params))
            }

            PaymentFailed -> {
                val params = AnalyticsEvents.screenViewParams("payment error", "pickup")
                state.dispatch(ScreenViewEvent(params))
            }

            is PaymentFinishedEvent -> {
                // buildPaymentParams suspends, so it runs inside a coroutine. The scope is created
                // here and is not cancelled by this class, and the listener is called on an IO
                // thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val paymentRequest = event.paymentRequest
                    val hasOtpConsent = event.hasOtpConsent
                    val orderBag = event.orderBag
                    // OTP consent decides whether a real ID or an empty string goes into the
                    // payment params.
                    val params = buildPaymentParams(
                        payment = paymentRequest,
                        orderBag = orderBag,
                        withPretId = hasOtpConsent
                    )

                    state.dispatch(CnCPaymentSuccess(params))
                }
            }

            is AddToBagClicked -> {
                val params = AnalyticsEvents.linkParams(
                    linkName = "link",
                    linkDisplayName = "Add to bag",
                    screenName = "order cart",
                    productName = event.addBagItemName
                )
                state.dispatch(SelectContentEvent(params))
            }

            PaymentMethodChosen -> {
                val params = AnalyticsEvents.screenViewParams("select payment method", "pickup")
                state.dispatch(ScreenViewEvent(params))
            }

            is SendBeginCheckoutEvent -> {
                val orderBag = event.orderBag
                val subItems = buildSubItems(orderBag)
                // Revenue uses totalNet and falls back to 0.0 when totalNet or its centAmount is
                // null, while the currency always comes from totalGross.
                val revenue = orderBag.totalNet?.centAmount?.let { it / 100.0 } ?: 0.0

                val beginCheckoutParams = AnalyticsEvents.cartParams(
                    currencyCode = orderBag.totalGross.currencyCode,
                    revenue = revenue,
                    pretId = null,
                    mappedParams = null
                )
                state.dispatch(CartBeginCheckoutEvent(beginCheckoutParams, subItems))
            }

            TryAgainClicked -> {
                val buttonParams = AnalyticsEvents.buttonParams(
                    linkType = "button",
                    buttonName = "Try again",
                    sourcePage = "payment error"
                )
                state.dispatch(SelectContentEvent(buttonParams))
            }

            is SendPurchaseEvent -> {
                val orderBag = event.orderBag
                val orderId = event.paymentId
                val subItems = buildSubItems(orderBag)
                val revenue = orderBag.totalNet?.centAmount?.let { it / 100.0 } ?: 0.0
                // Tax follows the same rule as revenue: cents divided by 100, or 0.0 when missing.
                val tax = orderBag.totalTax?.centAmount?.let { it / 100.0 } ?: 0.0

                val purchaseParams = AnalyticsEvents.purchaseParams(
                    orderId = orderId,
                    currencyCode = orderBag.totalGross.currencyCode,
                    revenue = revenue,
                    tip = "NA",
                    tax = tax,
                    discountPercent = null
                )
                // The same item list that buildSubItems makes for checkout and cart views is sent
                // as the purchase items.
                state.dispatch(PurchaseEvent(purchaseParams, purchaseItemsList = subItems))
            }

            is SendViewCartEvent -> {
                val orderBag = event.orderBag
                val subItems = buildSubItems(orderBag)
                val revenue = orderBag.totalNet?.centAmount?.let { it / 100.0 } ?: 0.0

                // Unlike the other branches, the cart view builds its two-key map here and does
                // not call an AnalyticsEvents helper.
                val cartParams = mapOf(
                    "currency" to orderBag.totalGross.currencyCode,
                    "value" to revenue
                )

                state.dispatch(ViewCartEvent(cartParams, subItems))
            }

            TermsClicked -> {
                val buttonParams = AnalyticsEvents.buttonParams(
                    linkType = "link",
                    buttonName = "terms and conditions",
                    sourcePage = "order cart"
                )
                state.dispatch(SelectContentEvent(buttonParams))
            }

            is UpSellCarouselAnalyticsEvent -> {
                val itemName = event.itemName
                val upSellProducts = event.ppuUpSellList

                // Inside this coroutine the ViewContentEvent is always dispatched before the
                // configuration fetch, so it is sent even if fetchConfiguration later throws.
                CoroutineScope(Dispatchers.IO).launch {
                    val carouselParams = AnalyticsEvents.carouselParams(
                        viewName = "product carousel",
                        itemName = itemName,
                        sourcePage = "order cart"
                    )
                    state.dispatch(ViewContentEvent(carouselParams))

                    // Non-Product entries are skipped. Each product's quantity is its
                    // quantityInBag, not a quantity from the event.
                    val subItems = upSellProducts.filterIsInstance<Product>().mapTo(ArrayList()) {
                        buildBagItemDetails(it, it.quantityInBag)
                    }

                    // The item list's currency comes from the market configuration, not from the
                    // listed products' prices.
                    val marketConfig = marketConfigRepository.fetchConfiguration()
                    val itemListParams = AnalyticsEvents.viewItemListParams(
                        currencyCode = marketConfig.currencyCode,
                        itemName = itemName,
                        searchTerm = itemName
                    )
                    state.dispatch(ViewItemListEvent(itemListParams, subItems))
                }
            }

            is GenericBagErrorEvent -> {
                // The error code, API info and message are passed through unchanged, with "bag" as
                // the last argument.
                state.dispatch(GenericErrorEvent(AnalyticsEvents.errorParams(event.errorCode, event.apiInfo, event.message, "bag")))
            }
        }
    }

    /**
     * Both branches give a map with an ID, revenue and currency, in that order, because mapOf and
     * map plus keep insertion order. Revenue is taken from totalGross here, while the purchase
     * branch uses totalNet, and the currency comes from the payment rather than the bag.
     */
    private suspend fun buildPaymentParams(
        payment: Payment,
        orderBag: OrderBag,
        withPretId: Boolean
    ): Map<String, Any?> {
        val baseParams = if (!withPretId) {
            mapOf(
                "pretID" to "",
                "revenue" to orderBag.totalGross.centAmount / 100.0,
                "currency" to payment.currencyCode
            )
        } else {
            // With consent, the ID is whatever di.getOrCreateId() returns, merged ahead of the
            // shared revenue and currency entries.
            mapOf("pretID" to di.getOrCreateId()) + mapOf(
                "revenue" to orderBag.totalGross.centAmount / 100.0,
                "currency" to payment.currencyCode
            )
        }
        return baseParams
    }

    /**
     * Builds one item map for a single product with fixed affiliation, brand and category values
     * and a zero discount. For example, price 275 cents and quantity 2 give price 2.75 and
     * quantity 2.
     */
    private fun buildBagItemDetails(product: Product, quantity: Int): LinkedHashMap<String, Any> {
        val price = product.price
        return PaymentSubItems(
                itemId = product.id,
                itemName = product.name,
                affiliation = "app",
                itemCategory = "NA",
                currency = price.currencyCode,
                discount = 0.0,
                itemBrand = "Pret A Manger",
                itemCategory2 = "Click and Collect",
                price = price.centAmount / 100.0,
                quantity = quantity
            ).toAnalyticsItemMap()
    }

    /**
     * Returns one item map per entry in newLineItems, in the same order, and an empty list for a
     * bag with none. Each entry's id, name and variant fields join the referenced line items. For
     * example, two resolved items p1 and p2 where only p1 has cup size Large give itemId "p1,p2"
     * and itemVariant "Large".
     */
    private fun buildSubItems(orderBag: OrderBag): ArrayList<LinkedHashMap<String, Any>> {
        val items = ArrayList<LinkedHashMap<String, Any>>()
        val productIds = ArrayList<String>()
        val productNames = ArrayList<String>()
        val cupSizes = ArrayList<String>()

        for (lineItem in orderBag.newLineItems) {
            // The three buffers are shared across iterations and must be cleared here, or values
            // from the previous line item would leak into this one.
            productIds.clear()
            productNames.clear()
            cupSizes.clear()

            val price = lineItem.linePrice
            val lineItemRefs: List<LineItemSubSet> = lineItem.lineItems

            // Resolve each referenced item among the available items first, then the unavailable ones
            val lineItems: List<LineItem> = if (lineItemRefs.isEmpty()) {
                emptyList()
            } else {
                val innerItems = ArrayList<LineItem>()
                lineItemRefs.forEach { item ->
                    val id = item.id
                    // A reference whose id is in neither list is skipped silently, and an id found
                    // in both resolves to the available item.
                    val match = orderBag.lineItems.find { it.id == id }
                        ?: orderBag.lineItemsUnavailable.find { it.id == id }
                    if (match != null) innerItems.add(match)
                }
                innerItems
            }

            for (innerItem in lineItems) {
                productIds.add(innerItem.productId)
                productNames.add(innerItem.name)
                // A size is added only when attributes and cupSize are both non-null, so the sizes
                // list can be shorter than the ids list.
                val size = innerItem.attributes?.cupSize?.name
                if (size != null) cupSizes.add(size)
            }

            // When a list is empty, the ids and names become an empty string but the cup sizes
            // become "NA", so the variant is never blank.
            val productIdsStr = if (productIds.isEmpty()) "" else productIds.joinToString(",")

            val productNamesStr = if (productNames.isEmpty()) "" else productNames.joinToString(",")

            val cupSizeStr = if (cupSizes.isEmpty()) "NA" else cupSizes.joinToString(",")

            val itemSubParams = PaymentSubItems(
                itemId = productIdsStr,
                itemName = productNamesStr,
                affiliation = "app",
                itemCategory = lineItem.discountType?.apiKey,
                currency = price.currencyCode,
                discount = 0.0,
                itemBrand = "Pret A Manger",
                itemCategory2 = "Click and Collect",
                price = price.centAmount / 100.0,
                quantity = lineItem.quantity,
                itemVariant = cupSizeStr
            )

            val subItemMap = itemSubParams.toAnalyticsItemMap()
            items.add(subItemMap)
        }

        return items
    }
}
