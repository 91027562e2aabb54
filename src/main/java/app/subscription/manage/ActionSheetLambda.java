package app.subscription.manage;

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
     * The changed argument is not stored; both branches always pass flag value 1.
     */
    public ActionSheetLambda(PauseSubscriptionViewState model, Function1 onAction, int changed, int kind) {
        this.kind = kind;
        this.model = model;
        this.onAction = onAction;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Z.p_2 composer = (Z.p_2) composerArg;
        ((Integer) changedArg).intValue();
        // Kind 0 shows the scheduled-pause information; every other kind shows the plain pause
        // information text.
        switch (kind) {
            case 0: {
                int changedFlags = Z.b_2.t(1);
                PauseScreenKt.ScheduledPauseInformation(model, this.onAction, composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int changedFlags = Z.b_2.t(1);
                PauseScreenKt.PauseInformationText(model, this.onAction, composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
