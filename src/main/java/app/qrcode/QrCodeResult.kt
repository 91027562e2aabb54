package app.qrcode

/** What the QR refresh builds: a code to show, or [QrCodeNone] when no customer id is stored. */
sealed class QrCodeResult

/** The customer's [code], the [request] the QR encodes, and whether it is [refreshable] (dynamic). */
data class QrCode(val code: String, val request: String, val refreshable: Boolean) : QrCodeResult()

object QrCodeNone : QrCodeResult()
