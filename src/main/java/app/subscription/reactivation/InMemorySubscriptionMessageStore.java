/*
 * Keeps the subscription success flag in a single unsynchronized field: getEnabled returns null
 * until setEnabled is called, and again after clear.
 */
package app.subscription.reactivation;

import app.toggle.CacheStore;

public final class InMemorySubscriptionMessageStore implements CacheStore {
    /**
     * Three states: null for unset or cleared, TRUE, or FALSE.
     */
    public Boolean subscriptionSuccessMessage;

    @Override
    public final void setEnabled(boolean z) {
        subscriptionSuccessMessage = Boolean.valueOf(z);
    }

    @Override
    public final Boolean getEnabled() {
        return subscriptionSuccessMessage;
    }

    @Override
    public final void clear() {
        subscriptionSuccessMessage = null;
    }
}
