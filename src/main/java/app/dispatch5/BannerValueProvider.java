/*
 * Holds a Banner and a selector code as a Kotlin no-argument function, so a static call on that
 * banner runs only when invoke is called.
 */
package app.dispatch5;

import com.braze.models.Banner;

import kotlin.jvm.functions.Function0;

public final class BannerValueProvider implements Function0 {
    public final int type;
    public final Banner banner;

    public BannerValueProvider(Banner banner, int type) {
        this.type = type;
        this.banner = banner;
    }

    @Override
    public final Object invoke() {
        switch(this.type) {
            case 0:
                return com.braze.managers.h_2.c(this.banner);
            // Any code other than 0, including negatives, lands here.
            default:
                return com.braze.managers.h_2.d(this.banner);
        }
    }
}
