/*
 * Deferred deeplink listener that returns true for every link it receives, whatever its kind.
 */
package app.util;

import android.net.Uri;

import com.adjust.sdk.OnDeferredDeeplinkResponseListener;


public final class SwitchAdapter implements OnDeferredDeeplinkResponseListener {

    public final int kind;

    public SwitchAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean launchReceivedDeeplink(Uri deeplink) {
        return true;
    }
}
