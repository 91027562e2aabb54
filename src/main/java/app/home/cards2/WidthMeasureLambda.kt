/*
 * Layout callback that sets the height reserved for a product image. When the image URL is
 * non-empty, it divides the measured height in pixels by widthScale; otherwise it uses
 * fallbackWidth. It then writes the result into widthState as Dp.
 */
package app.home.cards2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import app.menu.model.Product

internal data class WidthMeasureLambda(
    val state: Product,
    val widthScale: Float,
    val fallbackWidth: Float,
    val widthState: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Uses the measured height when there is an image, otherwise the fallback value.
        val width = if (state.imageUrl.isNotEmpty()) {
            // Int pixels divided by a Float gives a Float, for example 900 / 2.5f = 360f, stored
            // as 360 dp.
            coordinates.size.height / widthScale
        } else {
            fallbackWidth
        }
        widthState.value = Dp(width)
    }
}
