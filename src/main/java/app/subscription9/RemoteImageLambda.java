/*
 * Captures the arguments of one SubscriptionComposablesKt.PromoCodeBanner call and replays it with
 * a given Composer.
 */
package app.subscription9;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import graphics.IconKind;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RemoteImageLambda implements Function2 {
    public final String imageUrl;
    public final int widthPx;
    public final boolean circular;
    public final IconKind placeholder;
    public final float aspectRatio;
    public final int contentScale;
    public final int tint;

    public RemoteImageLambda(String imageUrl, int widthPx, boolean circular, IconKind placeholder, float aspectRatio, int contentScale, int tint) {
        this.imageUrl = imageUrl;
        this.widthPx = widthPx;
        this.circular = circular;
        this.placeholder = placeholder;
        this.aspectRatio = aspectRatio;
        this.contentScale = contentScale;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // The flags argument is updateChangedFlags(contentScale | 1), so the stored contentScale
        // value rather than a constant feeds the flags; for example, 4 gives 5. tint goes out as
        // the last argument.
        int i = 1;
        SubscriptionComposablesKt.PromoCodeBanner(this.imageUrl, this.widthPx, this.circular, this.placeholder, this.aspectRatio, composer, ComposerUtils.updateChangedFlags(this.contentScale | i), this.tint);
        return Unit.INSTANCE;
    }
}
