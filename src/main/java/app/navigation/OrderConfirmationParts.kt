package app.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bag.model.LineItem
import app.order.OrderInfo
import app.theme.themeColors
import app.theme.themeTypography
import app.translations.StringResource
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.account.domain.model.Profile

/*
 * The three blocks of the order confirmation card (the decompiled screen calls them by their R8
 * names): the shop with the pickup time, the order's lines and total, and who collects it.
 */

/** The shop's name and address with the pickup time; tapping the address asks for directions to it. */
@Composable
fun OrderShopDetails(shop: Shop, pickUpTime: String, dynamicText: (StringResource) -> String, onClickGetDirection: (String) -> Unit) {
    // 16dp horizontal and 8dp vertical padding.
    Column(Modifier.padding(16.dp, 8.dp)) {
        Text(text = shop.name, style = themeTypography().title)
        // The address is handed to the directions callback as the same text that is shown.
        Text(text = shop.address, style = themeTypography().body, color = themeColors().link,
            modifier = Modifier.clickable { onClickGetDirection(shop.address) })
        // The pickup time is shown as given, with no formatting here.
        Text(text = pickUpTime, style = themeTypography().title, color = themeColors().highlight)
    }
}

/** One row per line of the order (quantity and name), then the order's total. */
@Composable
fun OrderLines(modifier: Modifier, orderInfo: OrderInfo, dynamicText: (StringResource) -> String) {
    Column(modifier) {
        // Entries that aren't LineItem are skipped.
        orderInfo.lineItems.filterIsInstance<LineItem>().forEach {
            // Renders as the quantity, " x ", then the name, e.g. "2 x " followed by the line's
            // name.
            Text(text = "${it.quantity} x ${it.name}", style = themeTypography().body)
        }
        // The total uses its already localised price text.
        Text(text = orderInfo.totalGross.localisedPrice, style = themeTypography().title)
    }
}

/** The name of the customer collecting the order. */
@Composable
fun OrderProfile(modifier: Modifier, profile: Profile?, onEdit: (() -> Unit)?) {
    // Nothing is drawn without a profile.
    if (profile != null) Text(text = profile.name, modifier = modifier, style = themeTypography().body)
}
