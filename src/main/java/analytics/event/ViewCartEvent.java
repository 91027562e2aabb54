/*
 * Cart-view analytics event named "view_cart" carrying a property map and an item list; the map
 * becomes the event parameters and the list the superclass item list, leaving item parameters
 * null. Both decide equality, hashing and text.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

public final class ViewCartEvent extends AnalyticsEvent {
    @NotNull
    public final Object cartProperties;
    @NotNull
    public final List<?> cartItems;

    public ViewCartEvent(@NotNull Map<String, ?> cartProperties,
                         @NotNull List<?> cartItems) {
        super("view_cart", cartProperties, null, cartItems);
        this.cartProperties = cartProperties;
        this.cartItems = cartItems;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ViewCartEvent)) {
            return false;
        }
        ViewCartEvent other = (ViewCartEvent) o;
        // The list comparison is order-sensitive.
        return cartProperties.equals(other.cartProperties) && cartItems.equals(other.cartItems);
    }

    @Override
    public final int hashCode() {
        // 31-based combine: map hash 1 and list hash 10 yield 41.
        return cartProperties.hashCode() * 31 + cartItems.hashCode();
    }

    @Override
    public final String toString() {
        return "ViewCart(cartProperties=" + cartProperties + ", cartItems=" + cartItems + ")";
    }

}
