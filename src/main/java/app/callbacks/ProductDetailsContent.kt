/*
 * Lays out the product detail screen: a full-width cropped image, then a full-size column whose
 * scrolling part starts with a spacer and holds the product details, an optional bottom bar, and a
 * button drawn on top. The spacer height comes from widthState, which WidthMeasureListener writes
 * once the image is positioned. As a result the details start below the image and scroll up over
 * it.
 */
package app.callbacks

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import com.valranor.android.shared.common.domain.model.Price

/**
 * Most parameters pass unchanged to ProductDetails or AddToBagBar, and onSelect goes to both of
 * them.
 */
@Composable fun ProductDetailsContent(product: Product, weight: Float, index: Int, onAddClick: () -> Unit, widthState: MutableState<Dp>, scrollState: ScrollState, showBadge: Boolean, isSelected: Boolean, quantity: Int, price: Price?, addToBagState: LoadState, onSelect: (BaristaOption?) -> Unit, onQuantityChange: (BaristaOption?) -> Unit, onOptionChange: (Int, String) -> Unit, options: List<BaristaOption>, primaryPrice: BaristaOption?, secondaryPrice: BaristaOption?, extras: List<Product>, onDismiss: () -> Unit, onExtraToggle: (Product?) -> Unit, onExtraClick: (Product?) -> Unit, onProductToggle: (Product, Boolean) -> Unit, onIngredient: (String) -> Unit, onSku: (String) -> Unit, onExtraQuantity: (Product, Int) -> Unit, onShare: (String) -> Unit) {
    // The image's measured height sizes the spacer above the scrolling details
    RemoteImage(
        modifier = Modifier.fillMaxWidth().onGloballyPositioned(remember(product, weight, index) { WidthMeasureListener(product, weight, index, widthState) }),
        image = ImageSource(product.imageUrl),
        contentScale = ContentScale.Crop
    )
    Column(modifier = Modifier.fillMaxSize()) {
        // weight(1f) lets the scrolling part take whatever height the bottom bar leaves free, so
        // the bar stays pinned below it.
        Column(modifier = Modifier.weight(1.0f).verticalScroll(scrollState)) {
            // The height is the image's pixel height divided by weight, or index as dp when
            // imageUrl is empty; for example, a 900 px image with weight 3 gives a 300 dp spacer.
            Spacer(modifier = Modifier.fillMaxWidth().height(widthState.value))
            ProductDetails(product, options, primaryPrice, secondaryPrice, extras, onDismiss, onExtraToggle, onExtraClick, onProductToggle, onIngredient, onSku, onExtraQuantity, onShare, onSelect)
        }
        // No bottom bar appears unless showBadge is true, and isSelected then picks the add-to-bag
        // bar or the allergen notice.
        if (showBadge == true) {
            if (isSelected) {
                AddToBagBar(product, quantity, price, addToBagState, onSelect, onQuantityChange, onOptionChange)
            } else {
                AllergenNotice()
            }
        }
    }
    // Drawn last so it sits above the column.
    IconButton(onClick = onAddClick, modifier = Modifier.statusBarsPadding(), enabled = true, content = sheetButtonContent)
}
