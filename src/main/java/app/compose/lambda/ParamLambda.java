/*
 * Serves two composables with one class: the int field named invoke picks whether a call renders
 * LastOrdersSection or CupSizeSection, each given the same list, two callbacks and stored flags.
 */
package app.compose.lambda;

import app.callbacks.ProductDetailScreenKt;

import java.util.List;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParamLambda implements Function2 {
    public final int invoke;
    public final List entries;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final int flags;

    /**
     * The last argument, not the fourth, becomes the selector; the fourth is the flag word.
     */
    public ParamLambda(List l, Function1 f1, Function1 f2, int flag, int ign) {
        invoke = ign;
        entries = l;
        onSelect = f1;
        onChange = f2;
        flags = flag;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 chooses LastOrdersSection; any other value, such as 1 or -5, takes the default
        // branch.
        switch (invoke) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // Flags come from the constructor with the lowest bit set, e.g. 4 becomes 5; the
                // changed value read just above is not used.
                int changedFlags = ComposerUtils.updateChangedFlags(flags | 1);
                OrderAgainScreenKt.LastOrdersSection(entries, onSelect, onChange, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changedFlags = ComposerUtils.updateChangedFlags(flags | 1);
                ProductDetailScreenKt.CupSizeSection(entries, onSelect, onChange, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
