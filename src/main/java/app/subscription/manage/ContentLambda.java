/*
 * Holds a composable call for later: when invoked with a composer, it renders SubscriptionSummary
 * if mode is 0 and SubscriptionOptions for any other mode, in both cases with the stored
 * subscription and onAction.
 */
package app.subscription.manage;

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final int mode;
    public final Subscription subscription;
    public final Function1 onAction;
    public final int changedBits;

    public ContentLambda(Subscription subscription, Function1 onAction, int changedBits, int i) {
        this.mode = i;
        this.subscription = subscription;
        this.onAction = onAction;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int mode = this.mode;
        Z.p_2 currentComposer = (Z.p_2) arg1;
        ((Integer) arg2).getClass();
        // arg2 only has to be a non-null Integer, and its value is never used; the changed flags
        // come from the stored changedBits instead.
        switch (mode) {
            case 0: {
                // The low bit is set first, so a stored 4 reaches Z.b_2.t as 5, and a stored 5
                // stays 5.
                int changed = Z.b_2.t(this.changedBits | 1);
                SubscriptionManageKt.SubscriptionSummary(this.subscription, this.onAction, currentComposer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed2 = Z.b_2.t(this.changedBits | 1);
                SubscriptionManageKt.SubscriptionOptions(this.subscription, this.onAction, currentComposer, changed2);
                return Unit.INSTANCE;
            }
        }
    }
}
