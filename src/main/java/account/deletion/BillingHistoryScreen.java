/*
 * Exposes the billing history destination as a serializable singleton with route
 * "account_billing_history" and the billing-history menu translation key as its title. The
 * navigator destination and the icon and title resource ids go to AccountDestination. Type alone
 * decides equality.
 */
package account.deletion;

import com.valranor.android.shared.navigation.domain.model.NavigatorDestination;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import app.translations.StringResource;

@Serializable
public final class BillingHistoryScreen extends AccountDestination {
    public static final BillingHistoryScreen INSTANCE = new BillingHistoryScreen(NavigatorDestination.BillingHistoryDestination.INSTANCE,
            "account_billing_history", 2131230937, 2131951944,
            StringResource.mobile_subscriptions_manage_menu_billingHistory.getId());
    /**
     * The serial name is "BillingHistory", not the class name. toString returns the same text, so
     * the serialized name and the logged name match.
     */
    public static final Object cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("BillingHistory", INSTANCE));

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BillingHistoryScreen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1641496738;
    }

    public final KSerializer serializer() {
        // Forces the shared lazy, building the serializer on first use only.
        return (KSerializer) ((Lazy) cachedSerializer).getValue();
    }

    @Override
    public final String toString() {
        return "BillingHistory";
    }

    public BillingHistoryScreen(NavigatorDestination destination, String route, int iconResId, int titleResId, String translationKey) {
        super(destination, route, iconResId, titleResId, translationKey);
    }
}
