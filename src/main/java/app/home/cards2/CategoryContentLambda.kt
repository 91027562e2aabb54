/*
 * Shows a product's remote image at full width, then a full-size column over it, then a dismiss
 * button padded below the status bar. The column's scrolling part starts with a spacer as tall as
 * widthState, followed by the product details. WidthMeasureLambda writes widthState each time the
 * image is positioned, so the spacer follows the image's measured size and the details begin
 * beneath it. The scroll position lives in the caller's scrollState.
 */
package app.home.cards2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import app.subscription9.ImageSource
import app.design.components.RemoteImage
import app.menu.model.Product

internal data class CategoryContentLambda(
    val state: Product,
    val widthScale: Float,
    val fallbackWidth: Float,
    val onDismiss: () -> Unit,
    val widthState: MutableState<Dp>,
    val scrollState: ScrollState,
    val onItemClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        val measureModifier = Modifier.fillMaxWidth().onGloballyPositioned(
            remember(state, widthScale, fallbackWidth) {
                WidthMeasureLambda(state, widthScale, fallbackWidth, widthState)
            },
        )
        RemoteImage(
            modifier = measureModifier,
            source = ImageSource(state.imageUrl),
            contentScale = ContentScale.FillWidth,
        )
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) lets the scrolling part take whatever height the outer column has left.
            Column(modifier = Modifier.weight(1f).verticalScroll(scrollState)) {
                // Leaves room for the image drawn behind the scrolling content.
                Spacer(modifier = Modifier.fillMaxWidth().height(widthState.value))
                ProductDetails(product = state, onClick = onItemClick)
            }
        }
        // Tapping this button calls onDismiss.
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.statusBarsPadding(),
            enabled = true,
            content = DismissButtonContent,
        )
    }
}
