/*
 * Immutable snapshot of the shop-picking screen that SelectShopViewModel replaces through copy:
 * the shops and their sorted copy, the search, the selection, the error and map flags, and the
 * customer and default locations used for distances.
 */
package app.dorrarex

import app.shop.ShopUi
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.maps.model.LatLng

data class SelectShopViewState(
    val shopsState: E1_2<*>,
    val searchState: SearchState,
    val sortedShopList: List<ShopUi>,
    val selectedShop: ShopUi?,
    val titleResourceString: String,
    val shopInformationTitle: String,
    val createBagError: Boolean,
    val displayMap: Boolean,
    val displayShopInfo: ShopUi?,
    val location: LatLng?,
    val defaultLocation: LatLng,
    val marketShopCode: String?,
    val canOrderFromShop: Boolean
)
