// Stand-in for the QR styling library (not served here): the text a QR code encodes.
package qrcode

data class PretIdentity(val value: String)
