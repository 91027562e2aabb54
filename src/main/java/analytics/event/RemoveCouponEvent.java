/*
 * Coupon-removal analytics event named "remove_coupon"; its properties map becomes the event
 * parameters and alone fixes equality, hashing and text, which BitMixer.wrap builds from a prefix,
 * a suffix and the map.
 */
package analytics.event;

import util.BitMixer;

import java.util.Map;

public final class RemoveCouponEvent extends AnalyticsEvent {
    @org.jetbrains.annotations.NotNull
    public final Object removeCouponProperties;

    public RemoveCouponEvent(@org.jetbrains.annotations.NotNull
    Map<String, ?> removeCouponProperties) {
        super("remove_coupon",removeCouponProperties,null,null);
        this.removeCouponProperties = removeCouponProperties;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RemoveCouponEvent)) {
            return false;
        }
        // Equal when both maps hold the same entries; never equal to an AddCouponEvent, even one
        // with an identical map.
        return removeCouponProperties.equals(((RemoveCouponEvent) o).removeCouponProperties);
    }

    @Override
    public final int hashCode() {
        return removeCouponProperties.hashCode();
    }

    @Override
    public final String toString() {
        return BitMixer.wrap("RemoveCouponEvent(removeCouponProperties=", ")", removeCouponProperties);
    }
}
