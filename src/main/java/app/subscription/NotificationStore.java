/*
 * Holds the DualRewardsStore given to its constructor in a final field, no other members.
 */
package app.subscription;

import app.rewards4.DualRewardsStore;

public final class NotificationStore {
    public final DualRewardsStore store;

    public NotificationStore(DualRewardsStore store) {
        this.store = store;
    }

}
