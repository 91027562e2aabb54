// Stand-in for the QR styling library (not served here): the token factory's names of the option
// values (qrstyle): colours, shapes, logo and background, and the preset values it passes.
package qrshape

import androidx.compose.ui.graphics.Color

typealias Decoration = qrstyle.QrColors
typealias Padding = qrstyle.QrShapes
typealias Sizing = qrstyle.QrLogo
typealias Frame = qrstyle.QrBackground

/** A solid brush of [color]. */
class Tint(val color: Color)

/** A brush or shape left to the library's default. */
object Blank

/** The default (square) corners of the background. */
object Corners

/** The default (centred) alignment of the logo. */
object Alignment

/** The preset module and eye shapes, from square to most rounded. */
enum class Inset { ZERO, SMALL, MEDIUM, LARGE }
