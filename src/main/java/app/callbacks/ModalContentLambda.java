/*
 * Holds the arguments of a QuantityStepper call and replays them on invoke. Several constructor
 * names do not match the fields they fill, and the last two ints are not layout values. maxLines
 * serves as the call's changed mask, and minLines is the trailing int passed after it. The int
 * given to invoke is discarded.
 */
package app.callbacks;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.pagecache.Modifier;

public final class ModalContentLambda implements Function2 {
    public final Modifier owner;
    public final int rows;
    public final int columns;
    public final int spacing;
    public final boolean expanded;
    /**
     * One of the two constants of the Size enum in this package, forwarded unchanged.
     */
    public final Size size;
    public final Function1 onSelect;
    public final Function0 onDismiss;
    public final boolean enabled;
    public final Function1 onChange;
    public final int maxLines;
    public final int minLines;

    /**
     * minCount fills spacing, maxCount fills maxLines, and minPercent fills minLines; invoke
     * forwards by field, not by parameter name.
     */
    public ModalContentLambda(Modifier modifier, int rowCount, int columnCount, int minCount, boolean expanded, Size size, Function1 onSelect, Function0 onDismiss, boolean enabled, Function1 onChange, int maxCount, int minPercent) {
        this.owner = modifier;
        this.rows = rowCount;
        this.columns = columnCount;
        this.spacing = minCount;
        this.expanded = expanded;
        this.size = size;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.onChange = onChange;
        this.maxLines = maxCount;
        this.minLines = minPercent;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // maxLines gets bit 0 set before conversion, so for example 4 becomes 5. minLines follows
        // the Composer and this mask without any conversion.
        int changed = ComposerUtils.updateChangedFlags(maxLines | 1);
        ProductDetailScreenKt.QuantityStepper(owner, rows, columns, spacing, expanded, size, onSelect, onDismiss, enabled, onChange, composer, changed, minLines);
        return Unit.INSTANCE;
    }
}
