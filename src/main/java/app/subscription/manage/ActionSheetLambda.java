/*
 * Defers a call to one of two pause-information composables, passing them the stored
 * PauseSubscriptionViewState and action callback. Kind 0 renders ScheduledPauseInformation, and
 * every other kind renders PauseInformationText.
 */
package app.subscription.manage;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import billing.viewstate.PauseSubscriptionViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Wraps the information text composables for trailing-lambda content usage.
 */
public final class ActionSheetLambda implements Function2 {

    public final int kind;
    public final PauseSubscriptionViewState model;
    public final Function1 onAction;

    /**
     * The changed parameter is accepted but not stored. Both branches of invoke compute their
     * flags with updateChangedFlags(1) whatever value was given here.
     */
    public ActionSheetLambda(PauseSubscriptionViewState model, Function1 onAction, int changed, int kind) {
        this.kind = kind;
        this.model = model;
        this.onAction = onAction;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // The composer cast and the unboxing of changedArg happen before the kind check, so a
        // wrong argument type fails the same way for both kinds.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                PauseScreenKtKt.ScheduledPauseInformation(model, this.onAction, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                PauseScreenKtKt.PauseInformationText(model, this.onAction, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
