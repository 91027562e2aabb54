/*
 * Replays one of two composable calls picked by kind at construction: ComponentsKt.ConfirmDialog
 * for kind 0, or ShoppingBagUi.showPaymentErrorAlert for kind 1. As in the other replay objects,
 * the Object fields are reused slots whose contents depend on the constructor. The kind 1 branch
 * also remembers its two click actions across passes, so each is rebuilt only when the values it
 * is keyed on change.
 */
package app.subscription9;

import androidx.compose.material.ModalBottomSheetState;

import app.bag5.BagActionFunction;
import bag.BagCallbackFunction;
import app.bag5.BagViewModel;
import app.bag5.ShoppingBagUi;

import app.runtime.state.Composer;
import app.runtime.state.ComposerEmpty;
import app.runtime.state.ComposerUtils;
import app.runtime.state.MutableState;

import activity.ActivityLauncher;

import coroutines.CoroutineScope;

import places.PlacesLauncher;

import app.pagecache.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EffectLambda implements Function2 {
    public final int kind;
    public final Object state;
    public final Object scope;
    public final Object onStart;
    public final Object onStop;
    public final Object launcher;
    public final Object handler;
    public final Object callback;

    /**
     * Kind 1 constructor: the view model goes to state, the sheet state to onStart, pendingState
     * to onStop and selectionState to callback. The default branch of invoke casts them back from
     * the same slots.
     */
    public EffectLambda(ModalBottomSheetState sheetState, MutableState pendingState, MutableState selectionState, ActivityLauncher activityLauncher, CoroutineScope coroutineScope, PlacesLauncher placesLauncher, BagViewModel viewModel) {
        this.kind = 1;
        this.state = viewModel;
        this.scope = coroutineScope;
        this.onStart = sheetState;
        this.onStop = pendingState;
        this.launcher = activityLauncher;
        this.handler = placesLauncher;
        this.callback = selectionState;
    }

    /**
     * Kind 0 constructor; the slots hold the dialog's modifier, its three texts, the error report
     * id and the two callbacks.
     */
    public EffectLambda(Modifier modifier, String message, String confirmText, String dismissText, String errorReportUUID, Function0 onConfirm, Function0 onDismiss, int changed) {
        this.kind = 0;
        this.state = modifier;
        this.scope = message;
        this.onStart = confirmText;
        this.onStop = dismissText;
        this.launcher = errorReportUUID;
        this.handler = onConfirm;
        this.callback = onDismiss;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.state;
                String message = (String) this.scope;
                String confirmText = (String) this.onStart;
                String dismissText = (String) this.onStop;
                String errorReportUUID = (String) this.launcher;
                Function0 onConfirm = (Function0) this.handler;
                Function0 onDismiss = (Function0) this.callback;
                Composer composer = (Composer) p1;
                ((Number) p2).intValue();
                // Flags are fixed at updateChangedFlags(1); the second invoke argument is only
                // read as a Number.
                ComponentsKt.ConfirmDialog(modifier, message, confirmText, dismissText, errorReportUUID, onConfirm, onDismiss, composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;

            default:
                BagViewModel bagViewModel = (BagViewModel) this.state;
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                ModalBottomSheetState modalSheetState = (ModalBottomSheetState) this.onStart;
                MutableState mutableState = (MutableState) this.onStop;
                ActivityLauncher activityLauncher = (ActivityLauncher) this.launcher;
                PlacesLauncher placesLauncher = (PlacesLauncher) this.handler;
                MutableState mutableState2 = (MutableState) this.callback;
                Composer composer2 = (Composer) p1;
                // Unlike kind 0, this branch uses the incoming changed flags, which must be an
                // Integer or the cast throws.
                int changedFlags = (Integer) p2;
                // With changedFlags 2, (2 & 3) == 2, so the first argument is false; with 3 it is
                // true. When shouldExecute returns false, the group is skipped instead.
                if (composer2.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    boolean changed = composer2.changedInstance(bagViewModel) | composer2.changedInstance(coroutineScope) | composer2.changedInstance(modalSheetState);
                    Object action = composer2.rememberedValue();
                    // The cached action is rebuilt when the view model, scope or sheet state
                    // changed. It is also built when the slot still holds ComposerEmpty, meaning
                    // nothing has been remembered yet.
                    if (changed || action == ComposerEmpty.INSTANCE) {
                        action = new BagActionFunction(0, modalSheetState, mutableState2, coroutineScope, bagViewModel);
                        composer2.updateRememberedValue(action);
                    }
                    Function0 onAction = (Function0) action;
                    // The second action has a wider key. pendingState is compared with changed
                    // rather than changedInstance, and both launchers are included, so a new
                    // launcher rebuilds only this action and not the first.
                    boolean changed2 = composer2.changedInstance(bagViewModel) | composer2.changedInstance(coroutineScope) | composer2.changedInstance(modalSheetState) | composer2.changed(mutableState) | composer2.changedInstance(activityLauncher) | composer2.changedInstance(placesLauncher);
                    Object callbackAction = composer2.rememberedValue();
                    if (changed2 || callbackAction == ComposerEmpty.INSTANCE) {
                        callbackAction = new BagCallbackFunction(modalSheetState, mutableState2, mutableState, activityLauncher, coroutineScope, placesLauncher, bagViewModel);
                        composer2.updateRememberedValue(callbackAction);
                    }
                    // Both remembered actions are handed over, with 0 and 0 as the trailing ints.
                    ShoppingBagUi.showPaymentErrorAlert(
                            onAction,
                            (Function0) callbackAction,
                            bagViewModel,
                            composer2,
                            0,
                            0
                    );
                } else {
                    // When shouldExecute returns false, nothing is emitted, and the composer jumps
                    // past this group's content.
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
