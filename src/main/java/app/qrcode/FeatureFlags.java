/*
 * Plain holder for three collaborators. The constructor takes palette before logo, so its argument
 * order differs from the order in which the fields are declared.
 */
package app.qrcode;

import app.market.MarketConfigRepository;
import app.token.PretTokenFactory;

import featureflags.FeatureFlagStore;

public final class FeatureFlags {
    public final PretTokenFactory config;

    public final FeatureFlagStore logo;
    public final MarketConfigRepository palette;

    public FeatureFlags(PretTokenFactory config, MarketConfigRepository palette, FeatureFlagStore logo) {
        this.config = config;
        this.palette = palette;
        this.logo = logo;
    }
}
