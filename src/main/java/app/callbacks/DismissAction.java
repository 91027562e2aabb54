/*
 * Runs a stored action, then dismisses whatever snackbar the ScaffoldState's host is currently
 * showing. Every variant branch performs the same two steps in the same order, so the variant
 * value does not change behaviour.
 */
package app.callbacks;

import androidx.compose.material.SnackbarData;
import androidx.compose.material.ScaffoldState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {
    public final int variant;
    public final Function0 action;
    public final ScaffoldState snackbar;

    public DismissAction(Function0 action, ScaffoldState snackbar, int variant) {
        this.variant = variant;
        this.action = action;
        this.snackbar = snackbar;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The action runs first; if it throws, the dismissal below is never reached and
                // the snackbar stays up.
                this.action.invoke();
                SnackbarData callback = this.snackbar.getSnackbarHostState().getCurrentSnackbarData();
                // Null means no snackbar is being shown, in which case only the action takes
                // effect.
                if (callback != null) {
                    callback.dismiss();
                }
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                SnackbarData callback2 = this.snackbar.getSnackbarHostState().getCurrentSnackbarData();
                if (callback2 != null) {
                    callback2.dismiss();
                }
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                SnackbarData callback3 = this.snackbar.getSnackbarHostState().getCurrentSnackbarData();
                if (callback3 != null) {
                    callback3.dismiss();
                }
                return Unit.INSTANCE;
        }
    }
}
