/*
 * Starts signed out on onboarding and hands the app's DeepLinkHandler an external link. It expects
 * exactly one WebView that last loaded the https part of the link, then taps Close and expects
 * onboarding's Sign in again.
 */
package account.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.navigation.DeepLinkHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** Job 23: a help link opens its page in the in-app web view, which closes back to where it was opened. */
class WebViewScreenTest : AppScreenTest() {
    /**
     * Collects every WebView in the view tree depth-first. The single() call below fails on zero
     * or on more than one.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anExternalLinkOpensTheWebViewAndCloseGoesBack() {
        screen = AppScreen()
        assertTrue(screen.shows("Sign in"))

        // The handler comes from Koin's global context, so this is the instance the running app
        // uses.
        GlobalContext.get().get<DeepLinkHandler>().handleDeepLink("pretapp://external/https://www.example.com/faq")
        assertTrue(screen.shows("Close"))
        screen.scenario.onActivity {
            assertEquals("https://www.example.com/faq", shadowOf(webViews(it.window.decorView).single()).lastLoadedUrl)
        }

        screen.tap("Close")
        assertTrue(screen.shows("Sign in"))
    }
}
