/*
 * Sends one view-item-list analytics event per section, each holding an analytics map for every
 * product in that section, labelled with the section name.
 */
package app.productlist2

import analytics.AnalyticsEvents
import analytics.event.ViewItemListEvent
import app.menu.model.SubcategorySection

suspend fun ProductListViewModel.emitSections(sections: List<SubcategorySection>) {
    sections.forEach { sec ->
        val items = mutableListOf<Any>()
        val listName = sec.name.orEmpty()
        // The currency ends up as the last product's currency code, or stays "NA" when the section
        // has no products.
        var currency = "NA"

        sec.products.forEach { product ->
            currency = product.price.currencyCode
            items.add(buildPaymentSubItems(product, listName))
        }

        eventSender.track(
            ViewItemListEvent(
                AnalyticsEvents.itemListProperties(
                    currency = currency,
                    listId = sec.id,
                    listName = listName
                ),
                viewItemsList = items
            )
        )
    }
}
