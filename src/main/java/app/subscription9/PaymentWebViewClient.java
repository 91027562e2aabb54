/*
 * Forwards WebView events to callbacks supplied at construction: history updates, page completion,
 * load errors, certificate errors and URL override decisions. The client keeps no state of its
 * own, and each override delegates to exactly one callback.
 */
package app.subscription9;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaymentWebViewClient extends WebViewClient {
    public final Function2 onUrlOverride;
    public final Function0 onError;
    public final Function0 onPageFinished;
    public final Function1 onHistoryUpdated;
    public final Function1 onSslError;

    public PaymentWebViewClient(Function2 onUrlOverride, Function0 onError, Function0 onPageFinished, Function1 onHistoryUpdated, Function1 onSslError) {
        super();
        this.onUrlOverride = onUrlOverride;
        this.onError = onError;
        this.onPageFinished = onPageFinished;
        this.onHistoryUpdated = onHistoryUpdated;
        this.onSslError = onSslError;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Null URLs are dropped, so onHistoryUpdated only ever receives a non-null string.
        if (url != null) {
            this.onHistoryUpdated.invoke(url);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Here the callback runs before the superclass handling, whereas onReceivedError calls
        // super first.
        this.onPageFinished.invoke();
        super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(view, webResourceRequest, webResourceError);
        this.onError.invoke();
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // super is not called; the SslErrorHandler is handed to onSslError, which is left to call
        // proceed or cancel on it.
        this.onSslError.invoke(handler);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request returns false, leaving the WebView to load the URL itself.
        if (request == null) {
            return false;
        }
        // The callback receives the view and the request's Uri and must return a Boolean; a null
        // result fails when unboxed.
        return (Boolean) this.onUrlOverride.invoke(view, request.getUrl());
    }
}
