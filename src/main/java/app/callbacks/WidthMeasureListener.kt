package app.callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import app.menu.model.Product

/**
 * Writes into widthState the value the content spacer uses as its height.
 */
class WidthMeasureListener(private val product: Product, private val screenWidthDp: Float, private val spanCount: Int, private val widthState: MutableState<Dp>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Measured height scaled by the given factor, or the fallback when the product has no image
        widthState.value = Dp(if (product.imageUrl.isNotEmpty()) coordinates.size.height / screenWidthDp else spanCount.toFloat())
    }
}
