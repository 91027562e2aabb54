package app.ui.compose2;

import U.O1_2;

import app.callbacks.AwaitThenRunB;
import app.home.cards2.RetrySuspendLambda;

import dn.H_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 type serves three callbacks; the constructor chosen (by parameter order) fixes the
 * variant, so reordering constructor parameters changes behaviour.
 */
public final class DeferredLaunchAction implements Function0 {

    public final int variant;

    public final O1_2 sheetState;

    public final dn.C_2 scope;

    public final Function0 onAction;

    public DeferredLaunchAction(O1_2 sheetState, dn.C_2 scope, Function0 onAction) {
        this.variant = 2;
        this.sheetState = sheetState;
        this.scope = scope;
        this.onAction = onAction;
    }

    public DeferredLaunchAction(dn.C_2 scope, O1_2 sheetState, Function0 onAction) {
        this.variant = 1;
        this.scope = scope;
        this.sheetState = sheetState;
        this.onAction = onAction;
    }

    public DeferredLaunchAction(Function0 onAction, dn.C_2 scope, O1_2 sheetState) {
        this.variant = 0;
        this.onAction = onAction;
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Variant 0 runs the callback synchronously before launching the coroutine, so the
                // callback never waits on the sheet work.
                this.onAction.invoke();
                H_2.o(this.scope, null, null, new FirstStepAction(this.sheetState, null), 3);
                return Unit.INSTANCE;
            case 1:
                // Variant 1 hands both the sheet state and the callback to the coroutine, so the
                // callback's timing is left to AwaitThenRunB.
                H_2.o(this.scope, null, null, new AwaitThenRunB(this.sheetState, this.onAction, null), 3);
                return Unit.INSTANCE;
            default:
                O1_2 modalSheetState = this.sheetState;
                // When d() is false the callback runs at once and no coroutine is launched.
                if (modalSheetState.d()) {
                    H_2.o(this.scope, null, null, new RetrySuspendLambda(modalSheetState, null), 3);
                } else {
                    this.onAction.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
