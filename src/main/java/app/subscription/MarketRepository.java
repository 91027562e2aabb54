/*
 * Holds the SubscriptionRepository given to its constructor in a final field and does nothing
 * else.
 */
package app.subscription;

import app.subscription7.SubscriptionRepository;

public final class MarketRepository {
    public final SubscriptionRepository repository;

    public MarketRepository(SubscriptionRepository repository) {
        this.repository = repository;
    }

}
