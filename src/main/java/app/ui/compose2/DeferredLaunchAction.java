/*
 * Wraps an action around a bottom sheet and a coroutine scope, and the constructor's parameter
 * order alone chooses the behaviour. One form runs the action and then launches a coroutine on the
 * sheet. Another launches a coroutine that receives both the sheet and the action. The third
 * launches only when the sheet is visible and otherwise calls the action directly.
 */
package app.ui.compose2;

import androidx.compose.material.ModalBottomSheetState;

import app.callbacks.AwaitThenRunB;
import app.home.cards2.RetrySuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

public final class DeferredLaunchAction implements Function0 {

    public final int variant;

    public final ModalBottomSheetState sheetState;

    public final CoroutineScope scope;

    public final Function0 onAction;

    /**
     * The parameter order sheet, scope, action selects variant 2, which is the default branch.
     */
    public DeferredLaunchAction(ModalBottomSheetState sheetState, CoroutineScope scope, Function0 onAction) {
        this.variant = 2;
        this.sheetState = sheetState;
        this.scope = scope;
        this.onAction = onAction;
    }

    public DeferredLaunchAction(CoroutineScope scope, ModalBottomSheetState sheetState, Function0 onAction) {
        this.variant = 1;
        this.scope = scope;
        this.sheetState = sheetState;
        this.onAction = onAction;
    }

    public DeferredLaunchAction(Function0 onAction, CoroutineScope scope, ModalBottomSheetState sheetState) {
        this.variant = 0;
        this.onAction = onAction;
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onAction.invoke();
                // The action runs synchronously before the launch, so it has finished by the time
                // FirstStepAction starts.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FirstStepAction(this.sheetState));
                return Unit.INSTANCE;
            case 1:
                // The action is handed to AwaitThenRunB rather than called here, so when it runs
                // is decided inside that coroutine.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AwaitThenRunB(this.sheetState, this.onAction).invoke(continuation));
                return Unit.INSTANCE;
            default:
                ModalBottomSheetState modalSheetState = this.sheetState;
                // When isVisible() is false the callback runs at once and no coroutine is launched.
                if (modalSheetState.isVisible()) {
                    // When the sheet is visible this branch never calls the action itself; it only
                    // launches the coroutine.
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RetrySuspendLambda(modalSheetState));
                } else {
                    this.onAction.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
