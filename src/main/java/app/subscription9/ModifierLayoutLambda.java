/*
 * Replays a call to ComponentsKt.PagerIndicatorDots with the captured ModifierHolder, index,
 * painter, click handler, colors, sizes and text style whenever it is invoked with a composer.
 * Unlike the other replaying classes here, it keeps no default-flags word, so PagerIndicatorDots
 * receives a single flag argument.
 */
package app.subscription9;

import Z.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import s0.H_2;

public final class ModifierLayoutLambda implements Function2 {
    public final ModifierHolder owner;
    public final int index;
    public final l0.p_2 painter;
    public final Function1 onClick;
    public final long primaryColor;
    public final long secondaryColor;
    public final float width;
    public final float height;
    public final float padding;
    public final H_2 textStyle;
    public final int changedFlags;

    public ModifierLayoutLambda(ModifierHolder owner, int index, l0.p_2 painter,
                                Function1 onClick, long primaryColor, long secondaryColor,
                                float width, float height, float padding, H_2 textStyle,
                                int changedFlags) {
        this.owner = owner; this.index = index; this.painter = painter;
        this.onClick = onClick; this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor; this.width = width;
        this.height = height; this.padding = padding; this.textStyle = textStyle;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flags) {
        // The composer is cast first; anything other than a Z.p_2 throws ClassCastException before
        // any flags are computed.
        Z.p_2 composer = (Z.p_2) composerObj;
        // changedFlags goes through b_2.t with its lowest bit set, and the field itself is not
        // modified.
        int c = b_2.t(changedFlags | 1);
        ComponentsKt.PagerIndicatorDots(owner, index, painter, onClick,
                primaryColor, secondaryColor, width, height, padding, textStyle, composer, c);
        return Unit.INSTANCE;
    }
}
