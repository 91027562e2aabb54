/*
 * Screen that carries a Market in a field named locale. equals compares the markets by reference,
 * while hashCode and toString delegate to the market.
 */
package navigation;

import com.valranor.android.shared.common.domain.model.market.Market;

public final class SubscriptionOrderScreen extends Screen {
    public final Market locale;

    public SubscriptionOrderScreen(Market market) {
        this.locale = market;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscriptionOrderScreen)) {
            return false;
        }
        SubscriptionOrderScreen subscriptionOrderScreen = (SubscriptionOrderScreen) obj;
        // The two market references are compared directly with ==, so Market.equals is never
        // called here.
        return this.locale == subscriptionOrderScreen.locale;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.locale.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SubscriptionOrderScreen(locale=" + this.locale + ")";
    }
}
