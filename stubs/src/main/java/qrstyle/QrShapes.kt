// Stand-in for the QR styling library (not served here): the shapes of the dark and light
// modules, the eye balls and frames, and whether the eyes are drawn symmetrically.
package qrstyle

class QrShapes(val darkPixel: Any?, val lightPixel: Any?, val ball: Any?, val frame: Any?, val centralSymmetry: Boolean) {
    companion object {
        /** A copy with the dark pixel, ball and frame replaced where [mask]'s bit (1, 4, 8) is clear. */
        fun copyWith(shapes: QrShapes, darkPixel: Any?, ball: Any?, frame: Any?, mask: Int) = QrShapes(
            if (mask and 1 != 0) shapes.darkPixel else darkPixel,
            shapes.lightPixel,
            if (mask and 4 != 0) shapes.ball else ball,
            if (mask and 8 != 0) shapes.frame else frame,
            shapes.centralSymmetry,
        )
    }
}

/** A rounded eye frame. */
class FrameShape

/** A rounded eye ball. */
class BallShape

/** The library's preset shapes. */
object QrShapePresets {
    val FRAME = FrameShape()
    val BALL = BallShape()
    val PIXEL = qrpixel.DarkPixelShape
}
