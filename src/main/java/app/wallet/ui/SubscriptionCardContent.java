/*
 * Redraws SubscriptionStatusCard: invoke calls it with the captured market, text, subscription,
 * isSubscribed and onClick on the given Composer. The stored changed value has its lowest bit set
 * before updateChangedFlags converts it, and defaults is passed last without change. Both variant
 * branches make the same call, and the second invoke argument is not read.
 */
package app.wallet.ui;

import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription;
import com.valranor.android.shared.common.domain.model.market.Market;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.runtime.state.Composer;
import app.runtime.state.ComposerUtils;

public final class SubscriptionCardContent implements Function2 {
    public final int variant;
    public final Market market;
    public final String text;
    public final Subscription subscription;
    /**
     * A boxed Boolean, so null is possible and is passed through as is.
     */
    public final Boolean isSubscribed;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public SubscriptionCardContent(Market market, String text, Subscription subscription, Boolean isSubscribed, Function0 onClick, int changed, int defaults, int variant) {
        this.variant = variant;
        this.market = market;
        this.text = text;
        this.subscription = subscription;
        this.isSubscribed = isSubscribed;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // The OR sets the lowest bit whatever its prior value: changed 6 becomes 7,
                    // and 7 stays 7.
                    SubscriptionStatusCard.SubscriptionStatusCard(this.market, this.text, this.subscription, this.isSubscribed, this.onClick, composer, ComposerUtils.updateChangedFlags(this.changed | 1), this.defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer2 = (Composer) obj;
                    SubscriptionStatusCard.SubscriptionStatusCard(this.market, this.text, this.subscription, this.isSubscribed, this.onClick, composer2, ComposerUtils.updateChangedFlags(this.changed | 1), this.defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
