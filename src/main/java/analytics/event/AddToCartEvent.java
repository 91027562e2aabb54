/*
 * Add-to-cart analytics event named "add_to_cart" carrying a property map and an item map, passed
 * up as event parameters and item parameters. Equality, hashing and text use both maps.
 */
package analytics.event;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AddToCartEvent extends AnalyticsEvent {

    public final Object cartProperties;
    public final LinkedHashMap<String, Object> cartItems;

    public AddToCartEvent(@org.jetbrains.annotations.NotNull Map<String, ?> cartProperties, LinkedHashMap<String, Object> cartItems) {

        super("add_to_cart",cartProperties,cartItems,null);
        this.cartProperties = cartProperties;
        this.cartItems = cartItems;

    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddToCartEvent)) {
            return false;
        }
        AddToCartEvent other = (AddToCartEvent) o;
        // Both maps are compared by content; either one being null throws.
        return cartProperties.equals(other.cartProperties) && cartItems.equals(other.cartItems);
    }

    @Override
    public final int hashCode() {
        // Standard 31-based combine: property hash 2 and item hash 5 give 2*31+5 = 67.
        return cartProperties.hashCode() * 31 + cartItems.hashCode();
    }

    @Override
    public final String toString() {
        return "AddToCartEvent(cartProperties=" + cartProperties + ", cartItems=" + cartItems + ")";
    }
}
