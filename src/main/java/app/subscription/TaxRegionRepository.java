/*
 * Holds the SubscriptionRepository given to its constructor in a final field and does nothing
 * else.
 */
package app.subscription;

import app.subscription7.SubscriptionRepository;

public final class TaxRegionRepository {
    public final SubscriptionRepository repository;

    public TaxRegionRepository(SubscriptionRepository repository) {
        this.repository = repository;
    }

}
