/*
 * One Function2 class serving two composables, chosen by variant. Variants 0 and 1 replay
 * CoffeeTypeSection, and any other variant replays SubscriptionComposablesKt.ProductItem. The
 * untyped slots subject, second, third, fourth and callback hold different kinds of value per
 * variant and are cast back in invoke, so each constructor and its invoke branch must agree on
 * what every slot holds. number and flags also swap roles between the two shapes.
 */
package app.callbacks;

import app.menu.model.BaristaOption;
import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;
import app.subscription9.RemoteImageSize;
import app.subscription9.SubscriptionComposablesKt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.pagecache.Modifier;

public final class ScreenContentLambda implements Function2 {
    public final int variant;
    public final Object subject;
    public final int number;
    public final String title;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Function callback;
    public final int flags;

    /**
     * For variants 0 and 1 only: it stores a list, an index, an option and three Function1
     * callbacks, and changed goes into flags. A larger variant would send these values to the
     * ProductItem casts.
     */
    public ScreenContentLambda(List list, int index, String title, BaristaOption option, Function1 onFirst, Function1 onSecond, Function1 onThird, int changed, int variant) {
        this.variant = variant;
        this.subject = list;
        this.number = index;
        this.title = title;
        this.second = option;
        this.third = onFirst;
        this.fourth = onSecond;
        this.callback = onThird;
        this.flags = changed;
    }

    /**
     * Fixes variant at 2. changed is stored in number and defaults in flags, the reverse of how
     * the other constructor uses these two fields.
     */
    public ScreenContentLambda(Modifier modifier, String title, String subtitle, RemoteImageSize remoteImageSize, String caption, kotlin.jvm.functions.Function0 onClick, int changed, int defaults) {
        this.variant = 2;
        this.subject = modifier;
        this.title = title;
        this.second = subtitle;
        this.third = remoteImageSize;
        this.fourth = caption;
        this.callback = onClick;
        this.number = changed;
        this.flags = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 run identical steps: flags gets bit 0 ORed in, then is
                // converted and passed as CoffeeTypeSection's mask.
                int changed = ComposerUtils.updateChangedFlags(this.flags | 1);
                ProductDetailScreenKt.CoffeeTypeSection((List) this.subject, this.number, this.title, (BaristaOption) this.second, (Function1) this.third, (Function1) this.fourth, (Function1) this.callback, (Composer) composerArg, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = ComposerUtils.updateChangedFlags(this.flags | 1);
                ProductDetailScreenKt.CoffeeTypeSection((List) this.subject, this.number, this.title, (BaristaOption) this.second, (Function1) this.third, (Function1) this.fourth, (Function1) this.callback, (Composer) composerArg, changed2);
                return Unit.INSTANCE;
            default:
                // Here number, which holds the changed mask, gets bit 0 set. flags, which holds
                // the defaults, goes through unconverted as the last argument.
                int changed3 = ComposerUtils.updateChangedFlags(this.number | 1);
                SubscriptionComposablesKt.ProductItem((Modifier) this.subject, this.title, (String) this.second, (RemoteImageSize) this.third, (String) this.fourth, (kotlin.jvm.functions.Function0) this.callback, (Composer) composerArg, changed3, this.flags);
                return Unit.INSTANCE;
        }
    }
}
