/*
 * Wraps one DualRewardsStore in a final field, with no other behavior.
 */
package app.subscription;

import app.rewards4.DualRewardsStore;

public final class SessionStore {
    public final DualRewardsStore store;

    public SessionStore(DualRewardsStore store) {
        this.store = store;
    }

}
