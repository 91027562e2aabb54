// Stand-in for the QR styling library (not served here): the error correction level (Auto picks
// it from the data's length).
package qrcode

enum class ApplyMode { Auto }
