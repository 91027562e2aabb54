/*
 * Represents the order history destination as a serializable singleton with route "order_history"
 * and the order history section translation key. The navigator destination and resource ids are
 * handed to AccountDestination. Type alone governs equality.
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
public final class OrderHistoryScreen extends AccountDestination {
    public static final OrderHistoryScreen INSTANCE = new OrderHistoryScreen(NavigatorDestination.OrderHistoryDestination.INSTANCE, "order_history",
            2131231029, 2131951953, StringResource.mobile_account_section_orderhistory.getId());
    /**
     * The serial name "OrderHistory" differs from both the class name and the route, and it
     * matches toString.
     */
    public static final Object cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new kotlinx.serialization.internal.ObjectSerializer<>("OrderHistory", INSTANCE));

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrderHistoryScreen)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -529562517;
    }

    public final KSerializer serializer() {
        // Triggers the lazy on first call, then returns the cached serializer.
        return (KSerializer) ((Lazy) cachedSerializer).getValue();
    }

    @Override
    public final String toString() {
        return "OrderHistory";
    }

    public OrderHistoryScreen(NavigatorDestination destination, String route, int iconResId, int titleResId, String translationKey) {
        super(destination, route, iconResId, titleResId, translationKey);
    }
}
