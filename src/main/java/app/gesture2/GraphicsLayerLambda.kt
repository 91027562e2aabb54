package app.gesture2

import androidx.compose.ui.graphics.GraphicsLayerScope
import app.runtime.state.AnimatableFloat
import kotlin.math.max
import kotlin.math.min

/**
 * The extra parameter is accepted but never stored or read.
 */
class GraphicsLayerLambda(
        private val zoomEnabled: Boolean,
        private val minScale: Float,
        private val maxScale: Float,
        private val scale: AnimatableFloat,
        extra: AnimatableFloat,
        private val translationX: AnimatableFloat,
        private val translationY: AnimatableFloat
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // With zoom disabled no properties are set, so the layer keeps its default scale of 1 and
        // zero translation.
        if (zoomEnabled) {
            // Scale is clamped to the range minScale to maxScale; for example, with 1 to 5 a value
            // of 7 draws at 5. Both axes use the same value, keeping the aspect ratio.
            graphicsLayer.scaleX = max(minScale, min(maxScale, scale.value))
            graphicsLayer.scaleY = max(minScale, min(maxScale, scale.value))
            graphicsLayer.translationX = translationX.value
            graphicsLayer.translationY = translationY.value
        }
    }
}
