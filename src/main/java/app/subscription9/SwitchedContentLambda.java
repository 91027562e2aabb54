/*
 * Replays one of two composables, chosen by the constructor used, and returns Unit: an l0.p_2
 * content leads to SpacerBlock, and a Function0 leads to WebLinkKt.WebLinkRowWithIcon.
 */
package app.subscription9;

import Z.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// kind selects which composable is re-invoked: 0 = SpacerBlock, otherwise WebLinkRowWithIcon
public final class SwitchedContentLambda implements Function2 {
    public final int kind;

    public final int index;
    public final int count;
    public final Object content;
    /**
     * kind and the runtime type of content are set together here, so the casts in invoke match.
     */
    public SwitchedContentLambda(l0.p_2 content, int index, int count) { kind = 0;  this.content = content; this.index = index; this.count = count; }

    public SwitchedContentLambda(int index, int count, Function0 content, int marker) { kind = 1;  this.index = index; this.count = count; this.content = content; }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (kind) {
            case 0: {
                Z.p_2 c = (Z.p_2) composer;
                // index serves as the changed word, with its lowest bit forced on, and count goes
                // in last.
                ComponentsKt.SpacerBlock((l0.p_2) this.content, c, b_2.t(index | 1), count);
            } return Unit.INSTANCE;
            default: {
                Function0 content = (Function0) this.content;
                Z.p_2 c = (Z.p_2) composer;
                // This branch takes its changed word from a constant 1; index and count are passed
                // as plain arguments.
                int changed = b_2.t(1);
                WebLinkKt.WebLinkRowWithIcon(index, count,  content, c, changed);
            } return Unit.INSTANCE;
        }
    }
}
