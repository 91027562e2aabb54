/*
 * Renders one row of a lazy shop list. The shop at the given index is drawn by ShopListItem with a
 * test tag and the four click callbacks forwarded. A padded ivory divider may follow the row.
 */
package app.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import app.shop.ShopUi
import app.theme.ColorPalette
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

class ShopListItemContent(
    val index: Int,
    val shops: List<ShopUi>,
    val showDivider: Boolean,
    val expanded: Boolean,
    val onShopClick: (ShopUi) -> Unit,
    val onEditClick: (ShopUi) -> Unit,
    val onDeleteClick: (ShopUi) -> Unit,
    val onMoreClick: (ShopUi) -> Unit,
    val allShops: List<ShopUi>
) {
    @Composable
    operator fun LazyItemScope.invoke(itemIndex: Int) {
        // Throws IndexOutOfBoundsException if itemIndex is outside shops.
        val shop = shops[itemIndex]
        ShopListItem(
            shop = shop,
            showDivider = showDivider,
            expanded = expanded,
            modifier = Modifier.testTag("SHOP_LIST_SHOP"),
            onShopClick = onShopClick,
            onOrderHereClick = onEditClick,
            onInfoClick = onDeleteClick,
            onDirectionsClick = onMoreClick
        )
        // Separator between items, none after the last one
        if (itemIndex < allShops.size - 1) {
            Spacer(modifier = Modifier.padding(8.dp))
            Divider(
                color = ColorPalette.ivory,
                thickness = 1.dp
            )
        }
    }
}
