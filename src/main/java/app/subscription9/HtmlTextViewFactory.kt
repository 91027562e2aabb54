/*
 * Builds a TextView from the HTML string each time it is invoked with a Context. The markup is
 * parsed in compact mode, and every URLSpan in the result is replaced by a ClickableUrlSpan over
 * the same range, so taps go through the NavController. The view's text size, font and colors then
 * come from the Compose TextStyle and the link color.
 */
package app.subscription9

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavController
import com.valranor.android.R

/**
 * Creates an Android [TextView] that renders [html], replaces its URL spans with
 * [ClickableUrlSpan]s navigating through [navController], and applies [textStyle]
 * for typography and [linkColor] for the link color.
 */
class HtmlTextViewFactory(
    private val html: String,
    private val navController: NavController,
    private val textStyle: TextStyle,
    private val linkColor: Int
) : (Context) -> View {

    override fun invoke(context: Context): View {
        return TextView(context).apply {
            val formattedText = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            val typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)

            // The parsed Spanned is copied into a SpannableString so spans can be added and
            // removed. getSpans returns an array taken before the loop starts, so the
            // ClickableUrlSpans added inside the loop are not visited again, even though they are
            // URLSpans too.
            text = SpannableString(formattedText).apply {
                getSpans(0, length, URLSpan::class.java).forEach { span ->
                    setSpan(
                        ClickableUrlSpan(typeface, navController, span, span.url),
                        getSpanStart(span),
                        getSpanEnd(span),
                        0
                    )
                    // Removing the original leaves one URLSpan per range, the one whose click
                    // navigates in-app.
                    removeSpan(span)
                }
            }

            // Without a LinkMovementMethod the TextView does not route taps to the spans' onClick.
            movementMethod = LinkMovementMethod.getInstance()
            // setTextSize(float) reads the number as sp, so the TextStyle font size value is
            // applied as sp.
            textSize = textStyle.fontSize.value
            this.typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
            setTextColor(textStyle.color.toArgb())
            setLinkTextColor(linkColor)
        }
    }
}
