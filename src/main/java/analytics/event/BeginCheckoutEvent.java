/*
 * Checkout-start analytics event named "begin_checkout" whose property map and item map become the
 * event and item parameters. Equality, hashing and text rest on both maps; it never equals a
 * CartBeginCheckoutEvent despite the shared name, since equals requires this exact class.
 */
package analytics.event;

import java.util.LinkedHashMap;

public final class BeginCheckoutEvent extends AnalyticsEvent {

    public final LinkedHashMap<String, Object> checkoutProperties;
    public final LinkedHashMap<String, Object> checkoutItems;

    public BeginCheckoutEvent(  LinkedHashMap<String, Object> checkoutProperties,
                                LinkedHashMap<String, Object> checkoutItems) {

        super("begin_checkout",checkoutProperties,checkoutItems,null);
        this.checkoutProperties = checkoutProperties;
        this.checkoutItems = checkoutItems;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BeginCheckoutEvent)) {
            return false;
        }
        BeginCheckoutEvent other = (BeginCheckoutEvent) o;
        // Content comparison of both maps; a null map would throw.
        return checkoutProperties.equals(other.checkoutProperties) && checkoutItems.equals(other.checkoutItems);
    }

    @Override
    public final int hashCode() {
        // Properties hash times 31 plus items hash; e.g. 3 and 4 give 97.
        return checkoutProperties.hashCode() * 31 + checkoutItems.hashCode();
    }

    @Override
    public final String toString() {
        return "BeginCheckoutEvent(checkoutProperties=" + checkoutProperties + ", checkoutItems=" + checkoutItems + ")";
    }
}
