package app.qrcode

import qroptions.PretRequest

/** What the QR refresh builds: a code to show, or [QrCodeNone] when no customer id is stored. */
sealed class QrCodeResult

/** The customer's [code], the styled [request] the QR draws, and whether it is [refreshable] (dynamic). */
data class QrCode(val code: String, val request: PretRequest, val refreshable: Boolean) : QrCodeResult()

/**
 * A singleton carrying no code, so check it with is or ==.
 */
object QrCodeNone : QrCodeResult()
