/*
 * Stores the full argument list of ComponentsKt.PagedCarousel, including two packed long colors
 * and three float sizes, and replays it each time it is invoked with a composer. invoke casts the
 * first argument to Z.p_2, ignores the second and returns Unit; the stored default flags are
 * forwarded untouched.
 */
package app.subscription9;

import L.I_2;
import Z.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import s0.H_2;

public final class ModifierLambda implements Function2 {
    public final I_2 modifier;
    public final l0.p_2 painter;
    public final int index;
    public final Function1 onClick;
    public final long primaryColor;
    public final long secondaryColor;
    public final float width;
    public final float height;
    public final float padding;
    public final H_2 textStyle;
    public final int changedFlags;
    public final int defaultFlags;

    public ModifierLambda(I_2 modifier, l0.p_2 painter, int index,
                          Function1 onClick, long primaryColor, long secondaryColor,
                          float width, float height, float padding, H_2 textStyle,
                          int changedFlags, int defaultFlags) {
        this.modifier = modifier; this.painter = painter; this.index = index;
        this.onClick = onClick; this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor; this.width = width;
        this.height = height; this.padding = padding; this.textStyle = textStyle;
        this.changedFlags = changedFlags; this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Forcing the lowest bit happens on a local copy, so repeated invokes all pass b_2.t the
        // same input; for example, a stored 6 always becomes 7 before b_2.t.
        int c = b_2.t(changedFlags | 1);
        ComponentsKt.PagedCarousel(modifier, painter, index, onClick,
                primaryColor, secondaryColor, width, height, padding, textStyle, (Z.p_2) composer, c, defaultFlags);
        return Unit.INSTANCE;
    }
}
