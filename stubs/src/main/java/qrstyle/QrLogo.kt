// Stand-in for the QR styling library (not served here): the logo in the code's middle: its size
// (a fraction of the code), painter, padding, shape and the shape of the space cleared for it.
package qrstyle

class QrLogo(val size: Float, val painter: Any?, val padding: Any?, val shape: Any?, val clearing: Any?) {
    companion object {
        /** A copy with [value] as the painter, padding or shape: the one whose bit (2, 4, 8) in [mask] is clear. */
        fun copyWith(logo: QrLogo, value: Any?, mask: Int) = QrLogo(
            logo.size,
            if (mask and 2 != 0) logo.painter else value,
            if (mask and 4 != 0) logo.padding else value,
            if (mask and 8 != 0) logo.shape else value,
            logo.clearing,
        )
    }
}

/** Padding around the logo. */
class LogoPadding
