/*
 * Holds the arguments for ComponentsKt.ScreenWithNavigation, including an int resource id and a
 * label, and calls that function again with them when invoked with a composer, returning Unit.
 */
package app.subscription9;

import Z.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import x2.A_2;
import y0.f_2;

public final class OutlinedButtonLambda implements Function2 {
    public final A_2 owner;
    public final int resId;
    public final String label;
    public final boolean enabled;
    public final float elevation;
    public final f_2 colors;
    public final Function0 onClick;
    public final Function3 trailing;
    public final int changedFlags;
    public final int defaultFlags;

    public OutlinedButtonLambda(A_2 owner, int resId, String iconLabel,
                                boolean enabled, float elevation, f_2 colors,
                                Function0 onClick, Function3 trailing,
                                int changedFlags, int defaultFlags) {
        // The constructor's iconLabel parameter ends up in the label field, which is passed third
        // to ScreenWithNavigation, right after resId.
        this.owner = owner; this.resId = resId; this.label = iconLabel;
        this.enabled = enabled; this.elevation = elevation;
        this.colors = colors; this.onClick = onClick; this.trailing = trailing;
        this.changedFlags = changedFlags; this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Only the changed word has its lowest bit forced on; defaultFlags is passed as stored.
        int c = b_2.t(changedFlags | 1);
        ComponentsKt.ScreenWithNavigation(owner, resId, label, enabled, elevation, colors, onClick, trailing, (Z.p_2) composer, c, defaultFlags);
        return Unit.INSTANCE;
    }
}
