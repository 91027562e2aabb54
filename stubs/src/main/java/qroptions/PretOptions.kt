// Stand-in for the QR styling library (not served here): a finished set of QR options (the offset
// and choice are the app's app.neighbors values).
package qroptions

import qrcode.ApplyMode
import qrcode.ApplyState
import qrshape.Decoration
import qrshape.Frame
import qrshape.Padding
import qrshape.Sizing

class PretOptions(
    val offset: Any,
    val shapes: Padding,
    val choice: Any,
    val colors: Decoration,
    val logo: Sizing,
    val background: Frame,
    val applyMode: ApplyMode,
    val applyState: ApplyState,
)
