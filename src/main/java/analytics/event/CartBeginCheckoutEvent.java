/*
 * Cart-flavoured checkout-start event, also named "begin_checkout", that sends its items as a list
 * rather than a map. The list goes into the superclass item-list slot and item parameters stay
 * null. Equality, hashing and text use both the map and the list.
 */
package analytics.event;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class CartBeginCheckoutEvent extends AnalyticsEvent {

    @NotNull
    public final LinkedHashMap<String,Object> checkoutProperties ;

    @NotNull
    public final ArrayList<?> checkoutItems;

    public CartBeginCheckoutEvent(@NotNull LinkedHashMap<String,Object>  checkoutProperties,
                                @NotNull ArrayList<?>  checkoutItems) {

        // Third argument null, fourth the list: that placement is what separates this from
        // BeginCheckoutEvent in the stored payloads.
        super("begin_checkout",checkoutProperties,null,checkoutItems);
        this.checkoutProperties = checkoutProperties;
        this.checkoutItems = checkoutItems;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CartBeginCheckoutEvent)) {
            return false;
        }
        CartBeginCheckoutEvent other = (CartBeginCheckoutEvent) o;
        // List equality is order-sensitive, unlike map equality.
        return checkoutProperties.equals(other.checkoutProperties) && checkoutItems.equals(other.checkoutItems);
    }

    @Override
    public final int hashCode() {
        return checkoutProperties.hashCode() * 31 + checkoutItems.hashCode();
    }

    @Override
    public final String toString() {
        return "CartBeginCheckoutEvent(checkoutProperties=" + checkoutProperties + ", checkoutItems=" + checkoutItems + ")";
    }
}
