/*
 * Holds a single SubscriptionCache, assigned once by the constructor, in a public final field.
 */
package app.di8;

import app.toggle.SubscriptionCache;

public final class ProviderWrapper {
    public final SubscriptionCache provider;

    public ProviderWrapper(SubscriptionCache provider) {
        this.provider = provider;
    }
}
