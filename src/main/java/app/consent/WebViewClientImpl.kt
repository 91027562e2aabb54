/*
 * Tracks page loading for a WebView and keeps it on its current page. onPageStarted clears the
 * pageFinished flag and onPageFinished sets it, so callers can check whether the current page has
 * loaded. Link navigations are handed to other apps instead of loading in place. HTTP and network
 * errors are only logged, and main-frame errors are also passed to the older four-argument
 * onReceivedError. The coroutine scope runs on the main thread and is never cancelled by this
 * class, so whoever holds the client must cancel it.
 */
package app.consent

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.atomic.AtomicBoolean

internal class WebViewClientImpl : WebViewClientCompat() {

    /**
     * Atomic so threads other than the callback thread see the latest value; it is false from
     * onPageStarted until onPageFinished.
     */
    val pageFinished = AtomicBoolean(false)

    /**
     * With a SupervisorJob, one failing child coroutine does not cancel the scope or its other
     * children.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished.set(true)
        Log.d(TAG, "onPageFinished: $url")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d(TAG, "onPageStarted: $url")
        pageFinished.set(false)
    }

    /**
     * Every navigation is opened outside the WebView by an ACTION_VIEW intent, and returning true
     * keeps the WebView on its current page. A URL that no app handles is logged and ignored.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, request.url)
        try {
            view.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "shouldOverrideUrlLoading: no app handles ${request.url}", e)
        }
        return true
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        Log.d(TAG, "onLoadResource: $url")
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        Log.e(TAG, "onReceivedHttpError: requestL ${request.url}, ${errorResponse.statusCode}")
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceErrorCompat) {
        // The error code and description getters are only called when this WebView build reports
        // support for them, since otherwise those compat getters throw.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE) &&
            WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)) {
            // Failed subresources such as images or scripts are not forwarded; only a failed main
            // document reaches the four-argument overload.
            if (request.isForMainFrame) {
                onReceivedError(
                    view,
                    error.errorCode,
                    error.getDescription().toString(),
                    request.url.toString()
                )
            }
        }
        Log.e(TAG, "onReceivedError: request: ${request.url}, error: ${error.errorCode} ${error.getDescription()}")
    }

    companion object {
        private const val TAG = "j"
    }
}
