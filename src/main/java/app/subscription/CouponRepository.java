/*
 * Holds the SubscriptionRepository given to its constructor in a final field and does nothing
 * else.
 */
package app.subscription;

import app.subscription7.SubscriptionRepository;

public final class CouponRepository {
    public final SubscriptionRepository repository;

    public CouponRepository(SubscriptionRepository repository) {
        this.repository = repository;
    }

}
