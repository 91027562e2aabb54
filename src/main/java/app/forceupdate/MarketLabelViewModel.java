package app.forceupdate;

import androidx.lifecycle.ViewModel;

import app.di5.InitialState;
import app.market.MarketConfigRepository;
import featureflags.FeatureFlagStore;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.NoWhenBranchMatchedException;
import versions.VersionDetails;
import settings.ConfigProvider;

/**
 * View model holding the screen state flow and resolving the config value for the current market.
 */
public final class MarketLabelViewModel extends ViewModel {
    // Waits for TokenFactory, AppInfoProvider and PreferencesStore, which exist nowhere (nothing here reads them).
    // public final TokenFactory repository;
    // public final AppInfoProvider analytics;
    public final FeatureFlagStore tracker;
    public final MarketConfigRepository marketProvider;
    // public final PreferencesStore preferences;
    public final ConfigProvider config;

    public final MutableStateFlow<ForceUpdateState> stateFlow;
    public final StateFlow<ForceUpdateState> stateHolder;

    /**
     * The initial state starts with the default color scheme and a false flag until something else
     * updates the flow.
     */
    public MarketLabelViewModel(FeatureFlagStore featureFlagStore, MarketConfigRepository marketConfigRepository, ConfigProvider configProvider) {
        this.tracker = featureFlagStore;
        this.marketProvider = marketConfigRepository;
        this.config = configProvider;

        this.stateFlow = StateFlowKt.MutableStateFlow(new ForceUpdateState(InitialState.INSTANCE, false));
        // Observers get this read-only view, so only the view model can emit new states.
        this.stateHolder = FlowKt.asStateFlow(this.stateFlow);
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
