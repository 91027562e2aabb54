/*
 * Defers a call taking a Uri and a string, passing both to one of two static functions chosen by
 * kind and returning its result.
 */
package app.eldania;

import android.net.Uri;

import com.braze.triggers.managers.b_2;
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageWebViewClientListener;

import kotlin.jvm.functions.Function0;

public final class UriCall implements Function0 {
    @Override
    public final Object invoke() {
        // Kind 0 goes to b_2; any other value goes to the in-app message web view listener.
        return switch (kind) {
            case 0 -> b_2.a(uri, text);
            default -> DefaultInAppMessageWebViewClientListener.e(uri, text);
        };
    }

    public UriCall(Uri u, String t, int k) {
        kind = k;
        uri = u;
        text = t;
    }
    public final int kind;
    public final Uri uri;
    public final String text;
}
