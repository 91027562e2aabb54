/*
 * Captures the arguments of ComponentsKt.ButtonBanner, including an array of Function2 slots, and
 * calls it again with them when invoked with a composer, returning Unit.
 */
package app.subscription9;

import V0.h_2;
import Z.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitledTextLambda implements Function2 {
    public final l0.p_2 painter;
    public final int iconRes;
    public final String title;
    public final String subtitle;
    public final h_2 textStyle;
    public final Function2[] slots;
    public final int changedFlags;
    public final int defaultFlags;

    public TitledTextLambda(l0.p_2 painter, int iconRes, String title,
                            String subtitle, h_2 textStyle,
                            Function2[] slots, int changedFlags, int defaultFlags) {
        this.painter = painter; this.iconRes = iconRes;
        this.title = title; this.subtitle = subtitle;
        // The slots array is stored by reference, so changes the caller makes to it after
        // construction show up in later invokes.
        this.textStyle = textStyle; this.slots = slots;
        this.changedFlags = changedFlags; this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Only changedFlags gets its lowest bit set; defaultFlags is forwarded as stored.
        int c = b_2.t(changedFlags | 1);
        ComponentsKt.ButtonBanner(painter, iconRes, title, subtitle, textStyle, slots, (Z.p_2) composer, c, defaultFlags);
        return Unit.INSTANCE;
    }
}
