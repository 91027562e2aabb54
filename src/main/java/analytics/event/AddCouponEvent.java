/*
 * Coupon-added analytics event named "add_coupon"; its insertion-ordered property map is both the
 * event parameters and the sole basis for equality, hash and text.
 */
package analytics.event;

import java.util.LinkedHashMap;

public final class AddCouponEvent extends AnalyticsEvent {

    public final LinkedHashMap<String, Object> addCouponProperties;

    public AddCouponEvent(LinkedHashMap<String, Object> addCouponProperties) {
        super("add_coupon",addCouponProperties,null,null);
        this.addCouponProperties = addCouponProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddCouponEvent)) {
            return false;
        }
        return addCouponProperties.equals(((AddCouponEvent) o).addCouponProperties);
    }

    @Override
    public final int hashCode() {
        return addCouponProperties.hashCode();
    }

    @Override
    public final String toString() {
        return "AddCouponEvent(addCouponProperties=" + addCouponProperties + ")";
    }
}
