/*
 * Wraps one DualRewardsStore in a public final field set at construction.
 */
package app.di8;

import app.rewards4.DualRewardsStore;

public final class ClientHolder {
    public final DualRewardsStore client;

    public ClientHolder(DualRewardsStore client) {
        this.client = client;
    }
}
