/*
 * Replays ComponentsKt.DividerLine with a stored painter and long color when invoked with a
 * composer, forcing the lowest bit of the changed flags before b_2.t and forwarding the default
 * flags as stored.
 */
package app.subscription9;

import Z.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaintLambda implements Function2 {
    public final l0.p_2 painter;
    public final long color;
    public final int changedFlags;
    public final int defaultFlags;

    public PaintLambda(l0.p_2 painter, long color, int changedFlags, int defaultFlags) {
        this.painter = painter; this.color = color;
        this.changedFlags = changedFlags; this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int c = b_2.t(changedFlags | 1);
        ComponentsKt.DividerLine(painter, color, (Z.p_2) composer, c, defaultFlags);
        return Unit.INSTANCE;
    }
}
