package app.subscription.manage;

import U.O1_2;

import androidx.compose.foundation.F0_2;
import app.subscription5.SubscriptionViewModel2;
import billing.viewstate.CancelSubscriptionViewState;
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

    /**
     * Fixed by the constructor: 0 for the cancel sheet, 1 for the pause sheet; the Object fields
     * are cast to match on invoke.
     */
    public final int kind;
    public final x2.A_2 navController;
    public final l0.p_2 modifier;
    public final F0_2 scrollState;
    public final O1_2 sheetState;
    public final Object viewState;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final Function2 content;
    public final Function0 onClose;
    public final Function action;
    public final Object handler;
    public final int changedBits;


    /**
     * Pause form: action and handler are both Function1.
     */
    public ScreenLambda(x2.A_2 navController, l0.p_2 modifier, F0_2 scrollState, O1_2 sheetState, PauseSubscriptionViewState viewState, Function0 onClick, Function0 onDismiss, Function2 content, Function0 onClose, Function1 action, Function1 handler, int changedBits) {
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
     * Cancel form: action is a Function0 and handler is a SubscriptionViewModel2; viewState and
     * sheetState come in reversed order compared with the pause form.
     */
    public ScreenLambda(x2.A_2 navController, l0.p_2 modifier, F0_2 scrollState, CancelSubscriptionViewState viewState, O1_2 sheetState, Function0 onClick, Function0 onDismiss, Function2 content, Function0 onClose, Function0 action, SubscriptionViewModel2 handler, int changedBits) {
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
                CancelSubscriptionViewState cancelState = (CancelSubscriptionViewState) this.viewState;
                Function0 cancelAction = (Function0) this.action;
                SubscriptionViewModel2 viewModel = (SubscriptionViewModel2) this.handler;
                Z.p_2 composer = (Z.p_2) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 is set on the stored flags; changedArg is unboxed only and has no effect.
                int changedFlags = Z.b_2.t(this.changedBits | 1);
                // Note the cancel sheet takes viewState before sheetState, the reverse of the
                // pause sheet.
                PauseCancelComposablesKt.pauseCancelSheet(navController, modifier, scrollState, cancelState, sheetState, onClick, onDismiss, content, onClose, cancelAction, viewModel, composer, changedFlags);
                return Unit.INSTANCE;
            }
            // Any kind other than 0 is taken as the pause sheet, so a cancel view state here would
            // fail the cast.
            default: {
                PauseSubscriptionViewState pauseState = (PauseSubscriptionViewState) this.viewState;
                Function1 pauseAction = (Function1) this.action;
                Function1 pauseHandler = (Function1) this.handler;
                Z.p_2 composer = (Z.p_2) composerArg;
                ((Integer) changedArg).intValue();
                int changedFlags = Z.b_2.t(this.changedBits | 1);
                // The pause sheet takes sheetState before viewState; swapping them would cause a
                // type error.
                PauseScreenKt.PauseSheetContent(navController, modifier, scrollState, sheetState, pauseState, onClick, onDismiss, content, onClose, pauseAction, pauseHandler, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

}
