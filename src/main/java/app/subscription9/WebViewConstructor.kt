package app.subscription9

import android.content.Context
import android.webkit.WebView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Creates a WebView using its Android constructor function reference.
 */
object WebViewConstructor :
    FunctionReferenceImpl(1, WebView::class.java, "<init>", "<init>(Landroid/content/Context;)V", 0),
    (Context) -> WebView {

    /**
     * Builds a plain WebView for the given context; each call yields a new instance.
     */
    override fun invoke(context: Context): WebView = WebView(context)
}
