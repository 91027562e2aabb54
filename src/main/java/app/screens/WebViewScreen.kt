package app.screens

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import app.R
import app.theme.LocalAppTypography
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination

/**
 * The in-app web view (WebViewScreenDestination) the help links open (FAQs, contact us, terms,
 * privacy policy, allergen guide): a bar with the page title and a close button over the page.
 * Closing pops back to [NavigatorDestination.WebViewScreenDestination.popupToScreen] when one is
 * given, otherwise one screen.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(
    destination: NavigatorDestination.WebViewScreenDestination,
    modifier: Modifier = Modifier,
    navHostController: NavController,
) {
    val context = LocalContext.current
    // The title is a string resource id; an id this build does not have gives no title.
    val title = runCatching { context.getString(destination.pageTitle) }.getOrDefault("")
    // The same string is both the button's label and its content description.
    val close = stringResource(R.string.web_view_close_content_description)
    Column(modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(
                onClick = {
                    val popUpTo = destination.popupToScreen
                    if (popUpTo != null) navHostController.popBackStack(popUpTo, inclusive = false) else navHostController.popBackStack()
                },
                modifier = Modifier.semantics { contentDescription = close },
            ) { Text(close) }
            Text(title, style = LocalAppTypography.current.title, modifier = Modifier.padding(start = 8.dp))
        }
        // The factory runs once per composition, so the URL is loaded only when the view is
        // created.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = {
                WebView(it).apply {
                    // Turning JavaScript on is why the SetJavaScriptEnabled lint is suppressed
                    // above.
                    settings.javaScriptEnabled = true
                    // With a plain WebViewClient, links load inside this view instead of being
                    // handed to another app.
                    webViewClient = WebViewClient()
                    loadUrl(destination.url)
                }
            },
        )
    }
}
