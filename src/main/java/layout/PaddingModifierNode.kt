package layout

import alignment.ParentDataModifier
import measure.LayoutModifierNode
import measure.Measurable
import measure.MeasureResult
import measure.MeasureScope
import modifier.ObserverNode
import modifier.ObserverScope
import app.runtime.state.ComposerUtils
import unit.Constraints
import unit.ConstraintsFactory

/**
 * Measures the content inside the padding that remains after subtracting the padding
 * already consumed by ancestors, and places it at that offset.
 */
class PaddingModifierNode(
    val paddingValues: PaddingValues
) : LayoutModifierNode, ObserverNode, ParentDataModifier {

    /**
     * This holds the raw padding until the first observation replaces it with the remaining
     * padding.
     */
    val mutableState = ComposerUtils.mutableStateOf(paddingValues)
    /**
     * This is not read during measure. It holds the consumed padding combined with this node's
     * padding.
     */
    val contentState = ComposerUtils.mutableStateOf(paddingValues)

    override fun measure(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val padding = mutableState.value
        val startInPx = padding.getStart(scope, scope.layoutDirection)
        val topInPx = padding.getTop(scope)
        val endInPx = padding.getEnd(scope, scope.layoutDirection)
        val bottomInPx = padding.getBottom(scope)
        // Example: start 8 and end 8 give 16.
        val offsetHorizontal = startInPx + endInPx
        val offsetVertical = topInPx + bottomInPx

        // Measure the contents with the offsets deducted. Conversely, the size of
        // the modifier itself will have these offsets added.
        val placeable = measurable.measure(ConstraintsFactory.offset(-offsetHorizontal, -offsetVertical, constraints))

        // Example: content 100 plus padding 16 gives 116, clamped to the constraints.
        val width = ConstraintsFactory.constrainWidth(placeable.width + offsetHorizontal, constraints)
        val height = ConstraintsFactory.constrainHeight(placeable.height + offsetVertical, constraints)
        return scope.layout(width, height, emptyMap()) {
            // Place the wrapped element with the padding offset applied.
            place(
                placeable, startInPx, topInPx
            )
        }
    }

    override fun onObserve(scope: ObserverScope) {
        val paddingValues = scope.getCurrent(CheckoutState.consumedPadding)
        // Argument order matters. Own padding 16 minus consumed 24 leaves 0 on that side, so
        // ancestor padding is not applied twice.
        mutableState.value = DifferencePaddingValues(
            this.paddingValues,
            paddingValues
        )
        contentState.value = ContentPaddingValues(
            paddingValues,
            this.paddingValues
        )
    }

    /**
     * Only paddingValues is compared. The state holders do not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaddingModifierNode) return false
        return other.paddingValues == paddingValues
    }

    override fun hashCode(): Int {
        return paddingValues.hashCode()
    }

}
