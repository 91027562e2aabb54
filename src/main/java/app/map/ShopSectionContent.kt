/*
 * Lays out a search field above a map of shops in one column. The field shows the search state and
 * reports search and clear through onOpen and onClose. The map gets the shop list, the selected
 * shop, the two locations and onSelect. It receives a search location only while the state is a
 * fetch in progress.
 */
package app.map

import app.shop.ShopUi
import app.dorrarex.FetchingSearchData
import app.dorrarex.SearchState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.model.LatLng

class ShopSectionContent(
    val state: SearchState,
    val onOpen: () -> Unit,
    val onClose: () -> Unit,
    val shops: List<ShopUi>,
    val shop: ShopUi,
    val startLocation: LatLng,
    val endLocation: LatLng,
    val onSelect: (ShopUi) -> Unit
) {
    @Composable
    operator fun invoke(scope: PaddingValues) {
        Column(modifier = Modifier) {
            ShopSearchField(
                searchState = state,
                onSearch = onOpen,
                onClear = onClose
            )
            ShopMapView(
                modifier = Modifier,
                shops = shops,
                selectedShop = shop,
                userLocation = startLocation,
                defaultLocation = endLocation,
                searchLocation = when (state) {
                    // Without a search in flight nothing is highlighted; while fetching, the search location
                    // is passed as the selected point.
                    is FetchingSearchData -> state.searchLocation
                    else -> null
                },
                onSelect = onSelect
            )
        }
    }
}
