package app.entitlements.sync;

import android.content.Context;

import com.valranor.android.features.home.domain.model.LoyaltyStars;

import app.flow3.CacheKey;
import app.loyalty.stars.LoadActiveContinuation;
import app.loyalty.stars.LoadCountContinuation;
import app.loyalty.stars.LoadEnabledContinuation;
import app.loyalty.stars.LoadStarsContinuation;
import app.loyalty.stars.LoadTierContinuation;
import app.loyalty.stars.LoadVisibleContinuation;
import app.settings.store.ApiClientProvider;

import coroutines.AppDispatchers;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScopeFactory;

import flow.ActionFlow;
import flow.FlowCombinator;

import scheduling.CoroutineContextHolder;
import scheduling.IoDispatcher;

import loyalty.LoyaltyStarsRepository;

/**
 * DataStore-backed repository. Each getter reads the store's current data flow. Each setter starts
 * a write on the IO dispatcher and returns before that write runs.
 */
public final class LoyaltyPreferences implements LoyaltyStarsRepository {
    public final Context context;
    public final CacheKey loyaltyStarsTotalKey;
    public final CacheKey loyaltyStarsRequiredKey;
    public final CacheKey totalRewardsKey;
    public final CacheKey softAskStateKey;
    public final CacheKey allowFirstTimeSoftAskStateKey;
    public final CacheKey popupFmoStateKey;
    public final CacheKey storedLastDateKey;

    /**
     * These strings are the stored key names. Renaming one leaves any value already saved under
     * the old name unreadable through this class.
     */
    public LoyaltyPreferences(Context context) {
        this.context = context;
        this.loyaltyStarsTotalKey = new CacheKey("loyalty_stars_total");
        this.loyaltyStarsRequiredKey = new CacheKey("loyalty_stars_required");
        this.totalRewardsKey = new CacheKey("total_rewards");
        this.softAskStateKey = new CacheKey("soft_ask_state");
        this.allowFirstTimeSoftAskStateKey = new CacheKey("allow_first_time_soft_ask_state");
        this.popupFmoStateKey = new CacheKey("popup_fmo_state");
        this.storedLastDateKey = new CacheKey("stored_last_date");
    }

    @Override
    public final Object getStars(LoadStarsContinuation continuation) {
        // Index mapping: stars 0, total stars 1, soft ask 2, popup 3, allow first-time soft ask 4,
        // total rewards 5. A getter with the wrong index reads another value.
        ActionFlow data = ApiClientProvider.getDataStore2(context).getData();
        return FlowCombinator.firstValue(new IndexedDataFlow(data, this, 0), continuation);
    }

    @Override
    public final Object getSoftAskState(LoadEnabledContinuation continuation) {
        ActionFlow data = ApiClientProvider.getDataStore2(context).getData();
        // The three boolean state getters take lastValue. Stars, total stars and rewards take
        // firstValue.
        return FlowCombinator.lastValue(new IndexedDataFlow(data, this, 2), continuation);
    }

    @Override
    public final void setSoftAskState(boolean z) {
        CoroutineContextHolder coroutineContextHolder = AppDispatchers.contextHolder;
        // Each call builds a fresh scope and does not wait for the write. A get issued right after
        // a set may still return the old value.
        CoroutineLauncher.launch(CoroutineScopeFactory.createScope(IoDispatcher.instance), null, null, new SaveSoftAskStateLambda(this, z, null), 3);
    }

    @Override
    public final Object getTotalRewards(LoadTierContinuation continuation) {
        ActionFlow data = ApiClientProvider.getDataStore2(context).getData();
        IndexedDataFlow dataFlow = new IndexedDataFlow(data, this, 5);
        return FlowCombinator.firstValue(dataFlow, continuation);
    }

    @Override
    public final void setAllowFirstTimeSoftAskState(boolean z) {
        CoroutineContextHolder coroutineContextHolder = AppDispatchers.contextHolder;
        CoroutineLauncher.launch(CoroutineScopeFactory.createScope(IoDispatcher.instance), null, null, new RefreshEntitlementsCheckLambda(this, z, null), 3);
    }

    @Override
    public final Object getPopupFmoState(LoadActiveContinuation continuation) {
        ActionFlow data = ApiClientProvider.getDataStore2(context).getData();
        return FlowCombinator.lastValue(new IndexedDataFlow(data, this, 3), continuation);
    }

    @Override
    public final Object getTotalStars(LoadCountContinuation continuation) {
        ActionFlow data = ApiClientProvider.getDataStore2(context).getData();
        return FlowCombinator.firstValue(new IndexedDataFlow(data, this, 1), continuation);
    }

    @Override
    public final void setTotalStars(int i) {
        CoroutineContextHolder coroutineContextHolder = AppDispatchers.contextHolder;
        CoroutineLauncher.launch(CoroutineScopeFactory.createScope(IoDispatcher.instance), null, null, new SetLevelLambda(this, i, null), 3);
    }

    @Override
    public final void setStars(LoyaltyStars loyaltyStars) {
        CoroutineContextHolder coroutineContextHolder = AppDispatchers.contextHolder;
        CoroutineLauncher.launch(CoroutineScopeFactory.createScope(IoDispatcher.instance), null, null, new LoyaltyStarsLambda(this, loyaltyStars, null), 3);
    }

    @Override
    public final void setPopupFmoState(boolean z) {
        CoroutineContextHolder coroutineContextHolder = AppDispatchers.contextHolder;
        CoroutineLauncher.launch(CoroutineScopeFactory.createScope(IoDispatcher.instance), null, null, new RefreshSubscriptionLambda(this, z, null), 3);
    }

    @Override
    public final void setTotalRewards(int i) {
        CoroutineContextHolder coroutineContextHolder = AppDispatchers.contextHolder;
        CoroutineLauncher.launch(CoroutineScopeFactory.createScope(IoDispatcher.instance), null, null, new SaveTotalRewardsLambda(this, i, null), 3);
    }

    @Override
    public final Object getAllowFirstTimeSoftAskState(LoadVisibleContinuation continuation) {
        ActionFlow data = ApiClientProvider.getDataStore2(context).getData();
        return FlowCombinator.lastValue(new IndexedDataFlow(data, this, 4), continuation);
    }
}
