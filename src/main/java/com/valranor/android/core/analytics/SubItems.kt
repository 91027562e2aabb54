/*
 * Holds one line item as nullable fields and turns it into a map that contains only the fields
 * that are set, each under a snake_case key. The class is serializable and marked to survive code
 * shrinking, so it can be decoded from serialized data and then passed on as a map.
 */
package com.valranor.android.core.analytics

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SubItems(
    val itemId: String? = null,
    val itemName: String? = null,
    val affiliation:String? = null,
    val coupon: String? = null,
    val currency:String? = null,
    val discount:Double? = null,
    val itemBrand:String?= null,
    val itemCategory: String? = null,
    val itemVariant:String? = null,
    val itemCategory2:String?= null,
    val price: Double? = null,
    val quantity:Int? = null,
    val itemCategory3:String?= null,
    val itemCategory4:String?= null

){
    /**
     * Builds a new map on every call. A null field adds no key, so an all-null item yields an
     * empty map, while empty strings and zero numbers are kept.
     */
    fun getItemsMap(): Map<String, Any> {
        // The map keeps insertion order, so keys appear in the order of the checks below.
        val params = mutableMapOf<String, Any>()

        itemId?.let {
            params["item_id"] = it
        }
        itemName?.let {
            params["item_name"] = it
        }
        affiliation?.let {
            params["affiliation"] = it
        }
        coupon?.let {
            params["coupon"] = it
        }
        currency?.let {
            params["currency"] = it
        }
        discount?.let {
            params["discount"] = it
        }
        itemBrand?.let {
            params["item_brand"] = it
        }
        itemCategory?.let {
            params["item_category"] = it
        }
        itemVariant?.let {
            params["item_variant"] = it
        }
        itemCategory2?.let {
            params["item_category2"] = it
        }
        // Numbers keep their Kotlin types (Double, Int) rather than becoming strings;
        // SubItems(itemId = "A1", price = 9.5) gives {item_id=A1, price=9.5}.
        price?.let {
            params["price"] = it
        }
        quantity?.let {
            params["quantity"] = it
        }
        itemCategory3?.let {
            params["item_category3"] = it
        }
        itemCategory4?.let {
            params["item_category4"] = it
        }

        return params
    }
}
