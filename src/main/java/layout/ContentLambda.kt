/*
 * Acts as one callback whose behaviour is picked by layoutType. Values 0 to 3 treat layoutData as
 * a Placeable and the argument as a PlacementScope. Any other value treats the argument as a
 * TextLayoutResult and appends a text selection path to the path held by layoutData. The secondary
 * constructor selects type 2, which centers the placeable in a width by height box. The argument
 * must be of the type its layoutType expects, otherwise the casts throw.
 */
package layout

import android.graphics.Matrix
import android.graphics.Path
import checks.RangeChecks
import graphics.PathSource
import measure.Placeable
import measure.PlacementScope
import text.TextLayoutResult
import kotlin.math.roundToInt

/**
 * Placement and path-building callbacks, selected by [layoutType].
 */
class ContentLambda(
    val layoutData: Any,
    val width: Int,
    val height: Int,
    val layoutType: Int
) : Function1<Any?, Unit> {

    // Centers the placeable inside width x height.
    constructor(width: Int, height: Int, placeable: Placeable) : this(placeable, width, height, 2)

    override fun invoke(argument: Any?) {
        when (layoutType) {
            // Types 0 and 1 behave the same: width and height are passed as the x and y position,
            // not as a size.
            0 -> {
                val placeable = layoutData as Placeable
                (argument as PlacementScope).place(
                    placeable, width, height
                )
            }

            1 -> {
                val rowLayout = layoutData as Placeable
                (argument as PlacementScope).place(
                    rowLayout, width, height
                )
            }

            // For example, a width of 100 and a placeable width of 30 give x = 35. A placeable
            // larger than the box gets a negative offset.
            2 -> {
                val columnLayout = layoutData as Placeable
                val placementScope = argument as PlacementScope
                placementScope.place(
                    columnLayout,
                    ((width - columnLayout.width) / 2F).roundToInt(),
                    ((height - columnLayout.height) / 2F).roundToInt()
                )
            }

            // Same as types 0 and 1, but placed through placeRelative instead of place.
            3 -> {
                val stackLayout = layoutData as Placeable
                (argument as PlacementScope).placeRelative(
                    stackLayout, width, height
                )
            }

            else -> {
                // Adds the selection path of the range [width, height] to the target path.
                val textPaint = argument as TextLayoutResult
                val textPaintWrapper = layoutData as PathSource
                val textSelector = textPaint.paragraph
                // In this branch, width and height hold the start and end character offsets, which
                // are mapped to indices local to the paragraph.
                val segmentStart = textPaint.toLocalIndex(width)
                val segmentEnd = textPaint.toLocalIndex(height)
                val textDocument = textSelector.charSequence
                // The range must satisfy 0 <= start <= end <= text length, and an empty range
                // where start equals end passes.
                if (segmentStart < 0 || segmentStart > segmentEnd || segmentEnd > textDocument.length) {
                    RangeChecks.fail(
                        "start(${segmentStart}) or end($segmentEnd) is out of range [0.." +
                                "${textDocument.length}], or start > end!"
                    )
                }
                val selectionPath = Path()
                textSelector.layout.textLayout.getSelectionPath(segmentStart, segmentEnd,
                    selectionPath)
                // Shifts the path down by the layout's topPadding. This is skipped when the
                // padding is zero or the path is empty.
                if (textSelector.layout.topPadding != 0 && !selectionPath.isEmpty) {
                    selectionPath.offset(0F, textSelector.layout.topPadding.toFloat())
                }
                val finalTransform = textPaint.top
                // Packs x = 0 into the upper 32 bits and top into the lower 32 bits, then unpacks
                // them. The translation is therefore (0, top), which moves the path down to the
                // paragraph's vertical position.
                val packedOffset =
                    (0F.toRawBits().toLong() shl 32) or (finalTransform.toRawBits().toLong() and 0xFFFFFFFFL)
                val matrix = Matrix()
                matrix.setTranslate(
                    Float.fromBits((packedOffset shr 32).toInt()),
                    Float.fromBits((packedOffset and 0xFFFFFFFFL).toInt())
                )
                selectionPath.transform(matrix)
                // The matrix has already positioned the selection, so it is appended with no extra
                // offset.
                textPaintWrapper.path.addPath(selectionPath, 0F, 0F)
            }
        }
    }
}
