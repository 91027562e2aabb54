/*
 * Wraps one SubscriptionCache in a public final field fixed at construction.
 */
package app.di8;

import app.toggle.SubscriptionCache;

public final class ProviderHolder {
    public final SubscriptionCache provider;

    public ProviderHolder(SubscriptionCache provider) {
        this.provider = provider;
    }
}
