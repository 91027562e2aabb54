package app.subscription9

import android.content.Context
import android.webkit.WebView

/**
 * Creates a WebView using its Android constructor function reference.
 */
object WebViewConstructor : (Context) -> WebView {

    /**
     * Builds a plain WebView for the given context; each call yields a new instance.
     */
    override fun invoke(context: Context): WebView = WebView(context)
}
