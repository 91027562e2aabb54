/*
 * Keeps the arguments of ComponentsKt.LinkifiedHtmlText and, when invoked with a composer, calls
 * it again with them, passing the stored default flags unchanged and returning Unit.
 */
package app.subscription9;

import V0.N_2;
import Z.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LabeledIconLambda implements Function2 {
    public final l0.p_2 painter;
    public final N_2 contentDescription;
    public final String label;
    public final Function1 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    public LabeledIconLambda(l0.p_2 painter, N_2 contentDescription,
                             String label, Function1 onClick,
                             int changedFlags, int defaultFlags) {
        this.painter = painter; this.contentDescription = contentDescription;
        this.label = label; this.onClick = onClick;
        this.changedFlags = changedFlags; this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Only the changed-flags word gets its lowest bit forced on before b_2.t; a composer that
        // is not a Z.p_2 makes the cast throw ClassCastException.
        int c = b_2.t(changedFlags | 1);
        ComponentsKt.LinkifiedHtmlText(painter, contentDescription, label, onClick, (Z.p_2) composer, c, defaultFlags);
        return Unit.INSTANCE;
    }
}
