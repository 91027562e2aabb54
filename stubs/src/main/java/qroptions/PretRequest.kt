// Stand-in for the QR styling library (not served here): what a styled QR code draws: the data it
// encodes and its options. The app draws [identity]'s text with ZXing (app/barcode/BarcodePainter);
// the styling options are kept but not drawn.
package qroptions

import qrcode.PretIdentity

data class PretRequest(val identity: PretIdentity, val options: PretOptions)
