/*
 * Logs a WebView's JavaScript console messages and page load progress under one tag; returning
 * true from onConsoleMessage marks each message as handled, so the WebView does not log it itself.
 */
package app.consent

import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView

internal class ConsoleChromeClient : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        return true.also {
            Log.d(TAG, consoleMessage.message())
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        Log.d(TAG, "progress: $newProgress")
    }

    companion object {
        private const val TAG = "j"
    }
}
