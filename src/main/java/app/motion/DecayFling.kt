/*
 * Each method reads the second float of a packed pair, runs it through the converter or the fling
 * animation, and repacks the result with 0f as the first component. Both distance methods act only
 * for scroller 1 and otherwise return 0L; runAnimation always converts.
 */
package app.motion

import app.camera.CameraUpdate
import app.filter.FilterViewModel
import app.fling.FlingAnimation
import app.page.PageCtaSerializer
import app.productrow.ProductRowHelpers
import app.scroll.DecayAnimation
import app.shared.ui.AppUtils

class DecayFling(
    private val converter: FilterViewModel,
    private val animation: FlingAnimation
) : DecayAnimation {
    override fun computeDistance(scroller: Int, velocities: Long): Long {
        // Only source 1 with a negative second component is handed to the converter.
        return if (scroller == 1 && CameraUpdate.secondComponent(velocities) < 0f) {
            val velocity = CameraUpdate.secondComponent(velocities)
            // Example: scroller 1 and second component -300f give packFloatPair(0f,
            // converter(-300f)); 0f or a positive value gives 0L.
            val converted = converter(velocity)
            AppUtils.packFloatPair(0f, converted)
        } else {
            0L
        }
    }

    override suspend fun runAnimation(initialVelocity: Long): PageCtaSerializer {
        val velocity = PageCtaSerializer.secondComponent(initialVelocity)
        val converted = animation(velocity)
        return PageCtaSerializer(ProductRowHelpers.packFloats(0f, converted))
    }

    override fun computeRemainingDistance(scroller: Int, velocities: Long, remainingDistance: Long): Long {
        // This keys on the sign of remainingDistance rather than velocities, and it requires the
        // value to be positive. For example, 120f becomes packFloatPair(0f, converter(120f)),
        // while zero or a negative value gives 0L.
        return if (scroller == 1 && CameraUpdate.secondComponent(remainingDistance) > 0f) {
            val remaining = CameraUpdate.secondComponent(remainingDistance)
            val converted = converter(remaining)
            AppUtils.packFloatPair(0f, converted)
        } else {
            0L
        }
    }

}
