/*
 * Replays one ProductRow call for a line item and its display model, taking the composer at
 * invocation time; the flags it sends are fixed rather than taken from the caller.
 */
package app.compose.lambda;

import app.bag.model.RecalculatedLineItem;

import orderagain.ItemInfoUI;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateLambda implements Function2 {
    public final RecalculatedLineItem state;
    public final ItemInfoUI model;
    public final boolean expanded;
    public final boolean selected;
    public final boolean enabledFlag;
    public final Function2 onAction;
    public final Function1 onChange;

    /**
     * The final int is neither stored nor read.
     */
    public StateLambda(RecalculatedLineItem state, ItemInfoUI model, boolean expanded, boolean selected, boolean enabledFlag, Function2 onAction, Function1 onChange, int unused) {
        this.state = state;
        this.model = model;
        this.expanded = expanded;
        this.selected = selected;
        this.enabledFlag = enabledFlag;
        this.onAction = onAction;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        // The caller's flag value read just above is overwritten, so ProductRow always gets
        // updateChangedFlags(1) whatever was passed in.
        changed = RecomposeScopeImplKt.updateChangedFlags(1);
        // The booleans and callbacks come from fields set at construction, so every call passes
        // the same inputs.
        OrderAgainScreenKtKt.ProductRow(this.state, this.model, this.expanded, this.selected, this.enabledFlag, this.onAction, this.onChange, composer, changed);
        return Unit.INSTANCE;
    }
}
