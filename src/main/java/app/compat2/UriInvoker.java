/*
 * Deferred call that holds one Uri and, when invoke runs, passes it to a single static method in
 * the com.braze image, web view, action or image-loader classes. The method is chosen by id, and
 * its result is returned unchanged.
 */
package app.compat2;

import android.net.Uri;

import com.braze.images.DefaultBrazeImageLoader;
import com.braze.support.BrazeImageUtils;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.actions.UriAction;
import com.braze.ui.actions.brazeactions.BrazeActionParser;

import kotlin.jvm.functions.Function0;

public final class UriInvoker implements Function0 {
    public final int id;
    public final Uri uri;

    /**
     * The Uri is stored as given and is used only when invoke runs.
     */
    public UriInvoker(Uri uri, int id) {
        this.id = id;
        this.uri = uri;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 8 map to fixed targets. Every other id, negatives included, goes to
        // DefaultBrazeImageLoader.g.
        switch (this.id) {
            case 0:
                return BrazeImageUtils.k(this.uri);
            case 1:
                return BrazeImageUtils.c(this.uri);
            case 2:
                return BrazeImageUtils.i(this.uri);
            case 3:
                return BrazeWebViewClient.b(this.uri);
            case 4:
                return BrazeWebViewClient.g(this.uri);
            case 5:
                return UriAction.i(this.uri);
            case 6:
                return BrazeActionParser.g(this.uri);
            case 7:
                return BrazeActionParser.f(this.uri);
            case 8:
                return BrazeActionParser.i(this.uri);
            default:
                return DefaultBrazeImageLoader.g(this.uri);
        }
    }
}
