/*
 * Holds the long argument list of ComponentsKt.ActionButton, including several packed long colors,
 * a shape, text and a click handler, and replays that call whenever it is invoked with a composer,
 * returning Unit. It keeps three int flag words: changedFlags and defaultFlags both go through
 * b_2.t, and the third is forwarded as is.
 */
package app.subscription9;

import G.Y_2;
import Z.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda2 implements Function2 {
    public final String text;
    public final l0.p_2 painter;
    public final boolean enabled;
    public final long color;
    public final long backgroundColor;
    public final long contentColor;
    public final float borderWidth;
    public final long borderColor;
    public final long disabledColor;
    public final Y_2 shape;
    public final boolean visible;
    public final String contentDescription;
    public final boolean checked;
    public final Function0 onClick;
    public final int changedFlags;
    public final int defaultFlags;
    public final int flags;

    public ToggleLambda2(String text, l0.p_2 painter, boolean enabled,
                         long color, long backgroundColor, long contentColor,
                         float borderWidth, long borderColor, long disabledColor,
                         Y_2 shape, boolean visible, String contentDescription,
                         boolean checked, Function0 onClick,
                         int changedFlags, int defaultFlags, int flags) {
        this.text = text; this.painter = painter; this.enabled = enabled;
        this.color = color; this.backgroundColor = backgroundColor;
        this.contentColor = contentColor; this.borderWidth = borderWidth;
        this.borderColor = borderColor; this.disabledColor = disabledColor;
        this.shape = shape; this.visible = visible;
        this.contentDescription = contentDescription; this.checked = checked;
        this.onClick = onClick; this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags; this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Only the changed word has its lowest bit set, so with both words stored as 4, b_2.t
        // receives 5 here and 4 on the next line.
        int c = b_2.t(changedFlags | 1);
        int c1 = b_2.t(defaultFlags);
        // this.flags is required because the invoke parameter named flags is an Object that
        // shadows the int field.
        ComponentsKt.ActionButton(text, painter, enabled, color, backgroundColor, contentColor,
                borderWidth, borderColor, disabledColor, shape, visible, contentDescription,
                checked, onClick, (Z.p_2) composer, c, c1, this.flags);
        return Unit.INSTANCE;
    }
}
