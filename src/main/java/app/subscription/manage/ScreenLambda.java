/*
 * Defers one of two bottom-sheet bodies as a content function taking a composer and flags. Kind 0
 * calls PauseCancelComposablesKt.pauseCancelSheet for the cancel flow, and kind 1 calls
 * PauseScreenKtKt.PauseSheetContent for the pause flow. The two constructors share most parameters
 * but differ in the types of viewState, action and handler. Those are stored under wider field
 * types and cast back in invoke. Both paths pass changedBits OR-ed with 1 through
 * updateChangedFlags, followed by a trailing 0.
 */
package app.subscription.manage;

import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;
import app.managesubscription.CancelSubscriptionViewModel;
import billing.viewstate.CancelSubcriptionViewState;
import billing.viewstate.PauseSubscriptionViewState;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Content body for the cancel and pause subscription sheets.
 */
public final class ScreenLambda implements Function2 {

    public final int kind;
    public final NavController navController;
    public final Modifier modifier;
    public final ScrollState scrollState;
    public final ModalBottomSheetState sheetState;
    /**
     * Holds a CancelSubcriptionViewState when kind is 0 and a PauseSubscriptionViewState when kind
     * is 1.
     */
    public final Object viewState;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final Function2 content;
    public final Function0 onClose;
    /**
     * Typed Function so it can hold either the cancel form's Function0 or the pause form's
     * Function1.
     */
    public final Function action;
    /**
     * Typed Object because it holds a CancelSubscriptionViewModel in the cancel form and a
     * Function1 in the pause form.
     */
    public final Object handler;
    public final int changedBits;


    /**
     * Pause form, which fixes kind at 1; the other constructor sets kind to 0.
     */
    public ScreenLambda(NavController navController, Modifier modifier, ScrollState scrollState, ModalBottomSheetState sheetState, PauseSubscriptionViewState viewState, Function0 onClick, Function0 onDismiss, Function2 content, Function0 onClose, Function1 action, Function1 handler, int changedBits) {
        this.kind = 1;
        this.navController = navController;
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.sheetState = sheetState;
        this.viewState = viewState;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.content = content;
        this.onClose = onClose;
        this.action = action;
        this.handler = handler;
        this.changedBits = changedBits;
    }

    /**
     * Cancel form: action is a Function0 and handler is a CancelSubscriptionViewModel; viewState and
     * sheetState come in reversed order compared with the pause form.
     */
    public ScreenLambda(NavController navController, Modifier modifier, ScrollState scrollState, CancelSubcriptionViewState viewState, ModalBottomSheetState sheetState, Function0 onClick, Function0 onDismiss, Function2 content, Function0 onClose, Function0 action, CancelSubscriptionViewModel handler, int changedBits) {
        this.kind = 0;
        this.navController = navController;
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.viewState = viewState;
        this.sheetState = sheetState;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.content = content;
        this.onClose = onClose;
        this.action = action;
        this.handler = handler;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                // These casts match what the cancel constructor stored. In this call viewState
                // comes before sheetState, following pauseCancelSheet's parameter order.
                CancelSubcriptionViewState cancelState = (CancelSubcriptionViewState) this.viewState;
                Function0 cancelAction = (Function0) this.action;
                CancelSubscriptionViewModel viewModel = (CancelSubscriptionViewModel) this.handler;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // For a changedBits of 6, the value 7 is passed to updateChangedFlags; the low bit
                // is always set.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                PauseCancelComposablesKt.pauseCancelSheet(navController, modifier, scrollState, cancelState, sheetState, onClick, onDismiss, content, onClose, cancelAction, viewModel, composer, changedFlags, 0);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 arrives here, and only the pause constructor produces one. In
            // this call sheetState comes before pauseState.
            default: {
                PauseSubscriptionViewState pauseState = (PauseSubscriptionViewState) this.viewState;
                Function1 pauseAction = (Function1) this.action;
                Function1 pauseHandler = (Function1) this.handler;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
                PauseScreenKtKt.PauseSheetContent(navController, modifier, scrollState, sheetState, pauseState, onClick, onDismiss, content, onClose, pauseAction, pauseHandler, composer, changedFlags, 0);
                return Unit.INSTANCE;
            }
        }
    }

}
