/*
 * Maps Subscription.ViewType ordinals to switch case numbers: Active to 1, Paused to 2, Cancelled
 * to 3, and any other constant to 0. Switches use these case numbers rather than the enum's
 * ordinal order.
 */
package app.wallet.ui;

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;

public abstract class SubscriptionViewTypeMapping {
    public static final int[] $SwitchMap$com$pret$android$shared$api$domain$subscription$domain$model$Subscription$ViewType;

    static {
        int[] mapping = new int[Subscription.ViewType.values().length];
        try {
            // Each entry has its own try, so a constant missing at run time leaves only its own
            // slot 0.
            mapping[Subscription.ViewType.Active.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Subscription.ViewType.Paused.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Subscription.ViewType.Cancelled.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$pret$android$shared$api$domain$subscription$domain$model$Subscription$ViewType = mapping;
    }
}
