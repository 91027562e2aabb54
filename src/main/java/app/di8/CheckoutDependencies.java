/*
 * Holds a feature flag store and a market config repository together in public final fields, both
 * set once by the constructor.
 */
package app.di8;

import featureflags.FeatureFlagStore;
import app.market.MarketConfigRepository;

public final class CheckoutDependencies {
    public final FeatureFlagStore gateway;
    public final MarketConfigRepository registry;
    public CheckoutDependencies(FeatureFlagStore gateway, MarketConfigRepository registry) {
        this.registry = registry;
        this.gateway = gateway;
    }
}
