package app.forceupdate;

import androidx.lifecycle.ViewModel;

import appinfo.AppInfoProvider;
import app.di5.ColorScheme;
import app.market.MarketConfigRepository;
import token.TokenFactory;
import preferences.PreferencesStore;
import featureflags.FeatureFlagStore;
import flow.FlowCombinator;
import flow.MutableStateFlow;
import flow.ReadOnlyStateFlow;
import kotlin.NoWhenBranchMatchedException;
import versions.VersionDetails;
import settings.ConfigProvider;

/**
 * View model holding the screen state flow and resolving the config value for the current market.
 */
public final class MarketLabelViewModel extends ViewModel {
    public final TokenFactory repository;
    public final AppInfoProvider analytics;
    public final FeatureFlagStore tracker;
    public final MarketConfigRepository marketProvider;
    public final PreferencesStore preferences;
    public final ConfigProvider config;

    public final MutableStateFlow stateFlow;
    public final ReadOnlyStateFlow stateHolder;

    /**
     * The initial state starts with the default color scheme and a false flag until something else
     * updates the flow.
     */
    public MarketLabelViewModel(TokenFactory tokenFactory, AppInfoProvider appInfoProvider, FeatureFlagStore featureFlagStore, MarketConfigRepository marketConfigRepository, PreferencesStore preferencesStore, ConfigProvider configProvider) {
        this.repository = tokenFactory;
        this.analytics = appInfoProvider;
        this.tracker = featureFlagStore;
        this.marketProvider = marketConfigRepository;
        this.preferences = preferencesStore;
        this.config = configProvider;

        this.stateFlow = FlowCombinator.create(new ForceUpdateState(ColorScheme.defaultScheme, false));
        // Observers get this read-only view, so only the view model can emit new states.
        this.stateHolder = new ReadOnlyStateFlow(this.stateFlow);
    }

    /**
     * Returns the config value for the current market, read fresh from the config snapshot on
     * every call.
     */
    public final String getLabelForMarket() {
        // per-market values from the config
        VersionDetails versionDetails = config.source.snapshot.versionDetails;
        // pick the value for the current market
        switch (marketProvider.getMarket()) {
            // Every market constant needs its own case; a market added without one reaches the
            // default branch and throws.
            case UNITED_KINGDOM:
                return versionDetails.unitedKingdom;
            case USA:
                return versionDetails.usa;
            case FRANCE:
                return versionDetails.france;
            // An unknown market still gets a value, taken from the fallback field.
            case UNKNOWN:
                return versionDetails.fallback;
            default:
                // Reached only for a market constant with no case above.
                throw new NoWhenBranchMatchedException();
        }
    }
}
