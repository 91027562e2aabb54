/*
 * Turns a payment sub-item into the key/value map that analytics item events take. Only fields
 * that are non-null become entries, and the linked map keeps them in the order they are put.
 */
package app.common

import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems

fun PaymentSubItems.toAnalyticsItemMap(): LinkedHashMap<String, Any> {
    // The keys come out in this order, not grouped by name: item_category2 follows item_variant,
    // and item_category3 and item_category4 follow quantity.
    val linkedHashMap = linkedMapOf<String, Any>()
    itemId?.let { linkedHashMap.put("item_id", it) }
    itemName?.let { linkedHashMap.put("item_name", it) }
    affiliation?.let { linkedHashMap.put("affiliation", it) }
    coupon?.let { linkedHashMap.put("coupon", it) }
    currency?.let { linkedHashMap.put("currency", it) }
    // Discount and price are stored as Double and quantity as Int, so these entries hold plain
    // numbers.
    discount?.let { linkedHashMap.put("discount", it.toDouble()) }
    itemBrand?.let { linkedHashMap.put("item_brand", it) }
    itemCategory?.let { linkedHashMap.put("item_category", it) }
    itemVariant?.let { linkedHashMap.put("item_variant", it) }
    itemCategory2?.let { linkedHashMap.put("item_category2", it) }
    price?.let { linkedHashMap.put("price", it.toDouble()) }
    quantity?.let { linkedHashMap.put("quantity", it.toInt()) }
    itemCategory3?.let { linkedHashMap.put("item_category3", it) }
    itemCategory4?.let { linkedHashMap.put("item_category4", it) }

    return linkedHashMap
}
