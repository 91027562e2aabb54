/*
 * Holds the SubscriptionRepository given to its constructor in a final field, nothing else.
 */
package app.subscription;

import app.subscription7.SubscriptionRepository;

public final class MarketHolder {
    public final SubscriptionRepository repository;

    public MarketHolder(SubscriptionRepository repository) {
        this.repository = repository;
    }

}
