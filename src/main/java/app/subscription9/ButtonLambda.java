/*
 * Captures every argument of ComponentsKt.NavigationTopBar so that, when invoked with a composer,
 * it calls NavigationTopBar again with the same values and returns Unit. The changed flags are
 * rebuilt on each call from the stored word, the default flags pass through unchanged, and the
 * second invoke argument is never read.
 */
package app.subscription9;

import Z.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import x2.A_2;
import y0.f_2;

public final class ButtonLambda implements Function2 {
    public final A_2 owner;
    public final String label;
    public final boolean enabled;
    public final f_2 colors;
    public final float elevation;
    public final Function0 onClick;
    public final Function2 content;
    public final Function3 trailing;
    public final int changedFlags;
    public final int defaultFlags;

    public ButtonLambda(A_2 owner, String label, boolean enabled,
                        f_2 colors, float elevation, Function0 onClick,
                        Function2 content, Function3 trailing, int changedFlags, int defaultFlags) {
        this.owner = owner; this.label = label; this.enabled = enabled;
        this.colors = colors; this.elevation = elevation; this.onClick = onClick;
        this.content = content; this.trailing = trailing; this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The lowest bit is forced on only in this local copy before b_2.t, so each invoke starts
        // from the same stored word.
        int c = b_2.t(changedFlags | 1);
        ComponentsKt.NavigationTopBar(owner, label, enabled, colors, elevation, onClick, content, trailing, (Z.p_2) composer, c, defaultFlags);
        return Unit.INSTANCE;
    }
}
