// Stand-in for the QR styling library (not served here): the code's background: a drawable, how
// it is scaled, and its colour.
package qrstyle

class QrBackground(val drawable: Any?, val scale: Any?, val color: Any?)
