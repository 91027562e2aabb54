package app.gesture2

/** The direction the PDF pages are laid out in ([drawPdfSection]). */
enum class Orientation { HORIZONTAL, VERTICAL }
