/*
 * Holds the SubscriptionRepository given to its constructor in a final field, nothing else.
 */
package app.subscription;

import app.subscription7.SubscriptionRepository;

public final class TaxHolder {
    public final SubscriptionRepository repository;

    public TaxHolder(SubscriptionRepository repository) {
        this.repository = repository;
    }

}
