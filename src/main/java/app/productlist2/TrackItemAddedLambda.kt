/*
 * Sends a select-content event and then a select-item event for a product added from a loaded
 * list, found by SKU. If the state is not loaded or no section holds that SKU, it returns without
 * sending anything.
 */
package app.productlist2

import analytics.AnalyticsEvents
import analytics.event.SelectContentEvent
import analytics.event.SelectItemEvent
import app.di5.LoadedState
import app.menu.model.Product

suspend fun ProductListViewModel.trackItemAdded(
    sourceScreen: String,
    itemId: String,
) {
    val productListScreenModel = uiStateAdapter.value.productListScreenModel
    val getPair = if (productListScreenModel is LoadedState) {
        var product: Product? = null
        var name_id = ""
        var name = ""
        // The first section containing the product supplies the list id and name
        for (sub in productListScreenModel.data.subcategorySections) {
            // The itemId is compared to each product's sku, not to its id.
            product = sub.products.find { it.sku == itemId }
            if (product != null) {
                name = sub.name.orEmpty()
                name_id = sub.id
                break
            }
        }
        // Pairs the product with the section id and name, so that both events share them.
        product?.let {
            it to (name_id to name)
        } ?: return
    } else {
        return
    }

    val product = getPair.first
    // ---------------------- Content Selected -----------------------
    run {
        // The contentId carries the product name, not its id.
        eventSender.track(
            SelectContentEvent(
                AnalyticsEvents.contentProperties(
                    contentType = "product",
                    contentId = product.name,
                    screenName = sourceScreen,
                )
            )
        )
    }

// ---------------------- Item Selected -----------------------
    run {


        val currency = product.price.currencyCode
        val listId = getPair.second.first

        // The item map is labelled with the same section name that is sent as item_list_name
        // alongside the list id.
        eventSender.track(
            SelectItemEvent(

                mapOf(
                    "currency" to currency,
                    "item_list_id" to listId,
                    "item_list_name" to getPair.second.second
                ),
                buildPaymentSubItems(product, getPair.second.second)
            )
        )
    }
}
