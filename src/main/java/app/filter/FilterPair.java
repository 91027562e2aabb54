/*
 * Final subclass that passes its two arbitrary values straight to the superclass constructor.
 */
package app.filter;

import analytics2.SubscriptionAnalytics;

public final class FilterPair extends SubscriptionAnalytics {
    public FilterPair(Object first, Object second) {
        super(first, second);
    }
}
