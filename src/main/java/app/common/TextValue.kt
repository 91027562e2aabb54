package app.common

import android.text.Spanned
import android.text.style.URLSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString

/**
 * Parsed HTML as Compose text: the plain text, each link's span annotated with its address (as both
 * tag and value), so a tap's offset finds the link it hit.
 */
fun Spanned.toTextValue(): AnnotatedString = buildAnnotatedString {
    // The text goes first so each span's start and end index the same characters here.
    append(this@toTextValue.toString())
    for (span in getSpans(0, length, URLSpan::class.java)) {
        addStringAnnotation(span.url, span.url, getSpanStart(span), getSpanEnd(span))
    }
}
