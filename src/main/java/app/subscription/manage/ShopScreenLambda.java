/*
 * Captures the fourteen inputs of SubscriptionManageComponentsKt.SubscriptionManageContent for the
 * reactivate-subscription screen. It replays them, in the same order, when invoked with a composer
 * and a changed value. The constructor's trailing changed int is not kept.
 */
package app.subscription.manage;

import androidx.compose.foundation.ScrollState;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.subscription5.ReactivationViewModel;
import billing.viewstate.ReactivateSubscriptionViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShopScreenLambda implements Function2 {

    public final ReactivateSubscriptionViewState item;
    public final Function0 onSave;
    public final Function0 onCancel;
    public final boolean enabled;
    public final ModalBottomSheetState sheetState;
    public final Function2 content;
    public final Function1 onPick;
    public final Function1 onSelect;
    public final boolean loading;
    public final boolean readOnly;
    public final String label;
    public final ReactivationViewModel viewModel;
    public final Function1 onInput;
    public final ScrollState scrollState;

    /**
     * Parameter order matches the call in invoke one to one, so any reordering here needs the same
     * change at that call.
     */
    public ShopScreenLambda(ReactivateSubscriptionViewState item, Function0 onSave, Function0 onCancel, boolean enabled,
            ModalBottomSheetState sheetState, Function2 content, Function1 onPick, Function1 onSelect, boolean loading, boolean readOnly,
            String label, ReactivationViewModel viewModel, Function1 onInput, ScrollState scrollState, int changed) {
        this.item = item;
        this.onSave = onSave;
        this.onCancel = onCancel;
        this.enabled = enabled;
        this.sheetState = sheetState;
        this.content = content;
        this.onPick = onPick;
        this.onSelect = onSelect;
        this.loading = loading;
        this.readOnly = readOnly;
        this.label = label;
        this.viewModel = viewModel;
        this.onInput = onInput;
        this.scrollState = scrollState;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // changedArg is unboxed and its value dropped. A non-Integer still throws
        // ClassCastException, and null throws NullPointerException.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Flags come from the fixed constant 32769 rather than changedArg. The two trailing zeros
        // passed after the composer are fixed as well.
        final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(32769);

        SubscriptionManageComponentsKt.SubscriptionManageContent(item, onSave, onCancel, enabled, sheetState, content,
                onPick, onSelect, loading, readOnly, label, viewModel, onInput, scrollState, composer, changedFlags, 0, 0);
        return Unit.INSTANCE;
    }
}
