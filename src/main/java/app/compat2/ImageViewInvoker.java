/*
 * Deferred call that, when invoke runs, passes the stored ImageView to one of two static
 * BrazeImageUtils methods and returns that method's result.
 */
package app.compat2;

import android.widget.ImageView;

import com.braze.support.BrazeImageUtils;

import kotlin.jvm.functions.Function0;

public final class ImageViewInvoker implements Function0 {
    public final int id;
    public final ImageView imageView;

    public ImageViewInvoker(ImageView imageView, int id) {
        this.id = id;
        this.imageView = imageView;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return BrazeImageUtils.l(this.imageView);
            // Every id except 0, including negative ones, calls q.
            default:
                return BrazeImageUtils.q(this.imageView);
        }
    }
}
