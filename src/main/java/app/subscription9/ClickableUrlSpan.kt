package app.subscription9

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import androidx.navigation.NavController
import com.valranor.android.R

/**
 * A [URLSpan] subclass that intercepts clicks and navigates to an in-app WebView destination
 * via [navController] instead of launching an external browser.
 *
 * @param typeface The typeface to apply to the span drawing state.
 * @param navController The navigation controller to drive WebView navigation, or null to no-op.
 * @param span The original URL span being replaced (used to retrieve the URL string).
 */
class ClickableUrlSpan(private val typeface: Typeface?, private val navController: NavController?, private val span: URLSpan, url: String) : URLSpan(url) {
    /**
     * Opens the link as an in-app WebView destination; with no navController the tap does nothing.
     */
    override fun onClick(widget: View) {
        if (navController != null) {
            navController.navigate(NavigatorDestination.WebViewScreenDestination(span.url, R.string.how_to_use_the_service))
        }
    }

    /**
     * Drops the underline and applies the span's typeface after the default link styling.
     */
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.typeface = typeface
    }
}
