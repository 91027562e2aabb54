/*
 * Holds the SubscriptionRepository given to its constructor in a final field, nothing else.
 */
package app.subscription;

import app.subscription7.SubscriptionRepository;

public final class PlanHolder {
    public final SubscriptionRepository repository;

    public PlanHolder(SubscriptionRepository repository) {
        this.repository = repository;
    }

}
