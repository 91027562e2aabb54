/*
 * Applies pan and zoom to a Compose graphics layer by reading the current values of animatables,
 * so the layer follows whatever animation drives them. Scale is clamped into the minScale to
 * maxScale range and applied equally to both axes, while translation passes through unclamped.
 * When zoom is disabled the layer keeps its defaults.
 */
package app.gesture2

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlin.math.max
import kotlin.math.min

class GraphicsLayerLambda(
        private val zoomEnabled: Boolean,
        private val minScale: Float,
        private val maxScale: Float,
        private val scale: Animatable<Float, AnimationVector1D>,
        extra: Animatable<Float, AnimationVector1D>,
        private val translationX: Animatable<Float, AnimationVector1D>,
        private val translationY: Animatable<Float, AnimationVector1D>
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        if (zoomEnabled) {
            // Example: with minScale 1 and maxScale 3, a scale value of 4.5 draws at 3 and a value
            // of 0.5 draws at 1.
            graphicsLayer.scaleX = max(minScale, min(maxScale, scale.value))
            graphicsLayer.scaleY = max(minScale, min(maxScale, scale.value))
            graphicsLayer.translationX = translationX.value
            graphicsLayer.translationY = translationY.value
        }
    }
}
