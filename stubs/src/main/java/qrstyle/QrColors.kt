// Stand-in for the QR styling library (not served here): the code's colours: the dark modules'
// brush (a solid tint or a gradient) and the light modules', eye balls' and frames' brushes.
package qrstyle

class QrColors(val dark: Any?, val light: Any?, val ball: Any?, val frame: Any?)

/** A brush left to the library's default. */
object UnspecifiedColor

enum class GradientOrientation { Horizontal, Vertical }

/** A linear gradient of ARGB colours at their stops. */
class QrGradient(val stops: List<Pair<Float, Int>>, val orientation: GradientOrientation)
