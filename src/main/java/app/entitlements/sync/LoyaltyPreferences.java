/*
 * Persists loyalty values in a Preferences DataStore obtained from the context through
 * ApiClientProviderKt.getDataStore. Each getter reads the store's data flow through an
 * IndexedDataFlow with a fixed index per getter (stars 0, total stars 1, soft-ask state 2, popup
 * FMO state 3, allow-first-time soft-ask state 4, total rewards 5) and suspends until the first
 * element arrives. Setters do not suspend: each launches a coroutine on Dispatchers.IO in a fresh
 * scope and returns at once, so a getter called right after a setter can still return the earlier
 * value. The keys are built once in the constructor and reach the write lambdas and collectors
 * through this instance.
 */
package app.entitlements.sync;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.valranor.android.features.home.domain.model.LoyaltyStars;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.settings.store.ApiClientProviderKt;

import loyalty.LoyaltyStarsRepository;

public final class LoyaltyPreferences implements LoyaltyStarsRepository {
    public final Context context;
    public final Preferences.Key<Integer> loyaltyStarsTotalKey;
    public final Preferences.Key<Integer> loyaltyStarsRequiredKey;
    public final Preferences.Key<Integer> totalRewardsKey;
    public final Preferences.Key<Boolean> softAskStateKey;
    public final Preferences.Key<Boolean> allowFirstTimeSoftAskStateKey;
    public final Preferences.Key<Boolean> popupFmoStateKey;
    public final Preferences.Key<String> storedLastDateKey;

    /**
     * The key strings are the names stored on disk; renaming one leaves values written under the
     * old name unreachable through the new key.
     */
    public LoyaltyPreferences(Context context) {
        this.context = context;
        this.loyaltyStarsTotalKey = PreferencesKeys.intKey("loyalty_stars_total");
        this.loyaltyStarsRequiredKey = PreferencesKeys.intKey("loyalty_stars_required");
        this.totalRewardsKey = PreferencesKeys.intKey("total_rewards");
        this.softAskStateKey = PreferencesKeys.booleanKey("soft_ask_state");
        this.allowFirstTimeSoftAskStateKey = PreferencesKeys.booleanKey("allow_first_time_soft_ask_state");
        this.popupFmoStateKey = PreferencesKeys.booleanKey("popup_fmo_state");
        this.storedLastDateKey = PreferencesKeys.stringKey("stored_last_date");
    }

    @Override
    public final Object getStars(Continuation continuation) {
        // Each call fetches the DataStore for the context again; first takes one Preferences
        // snapshot as mapped by the index-0 collector and then stops collecting.
        Flow<Preferences> data = ApiClientProviderKt.getDataStore(context).getData();
        return FlowKt.first(new IndexedDataFlow(data, this, 0), continuation);
    }

    @Override
    public final Object getSoftAskState(Continuation continuation) {
        Flow<Preferences> data = ApiClientProviderKt.getDataStore(context).getData();
        // The three boolean state getters take firstOrNull. Stars, total stars and rewards take
        // first.
        return FlowKt.firstOrNull(new IndexedDataFlow(data, this, 2), continuation);
    }

    @Override
    public final void setSoftAskState(boolean z) {
        // Runs the write as a separate job: the scope is created for this call and not kept, and
        // the setter returns before SaveSoftAskStateLambda finishes.
        CoroutineDispatcher coroutineContextHolder = Dispatchers.getIO();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(coroutineContextHolder), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveSoftAskStateLambda(this, z, null));
    }

    @Override
    public final Object getTotalRewards(Continuation continuation) {
        Flow<Preferences> data = ApiClientProviderKt.getDataStore(context).getData();
        // Index 5 is the default branch of IndexedDataFlow; any index above 4 would reach the same
        // collector.
        IndexedDataFlow dataFlow = new IndexedDataFlow(data, this, 5);
        // first throws NoSuchElementException if the flow completes without emitting anything.
        return FlowKt.first(dataFlow, continuation);
    }

    @Override
    public final void setAllowFirstTimeSoftAskState(boolean z) {
        CoroutineDispatcher coroutineContextHolder = Dispatchers.getIO();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(coroutineContextHolder), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshEntitlementsCheckLambda(this, z, null));
    }

    @Override
    public final Object getPopupFmoState(Continuation continuation) {
        Flow<Preferences> data = ApiClientProviderKt.getDataStore(context).getData();
        // firstOrNull yields null instead of throwing when the flow completes without emitting.
        return FlowKt.firstOrNull(new IndexedDataFlow(data, this, 3), continuation);
    }

    @Override
    public final Object getTotalStars(Continuation continuation) {
        Flow<Preferences> data = ApiClientProviderKt.getDataStore(context).getData();
        return FlowKt.first(new IndexedDataFlow(data, this, 1), continuation);
    }

    @Override
    public final void setTotalStars(int i) {
        CoroutineDispatcher coroutineContextHolder = Dispatchers.getIO();
        // The new total goes to SetLevelLambda along with this instance; as with the other setters
        // the write runs after this method returns.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(coroutineContextHolder), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetLevelLambda(this, i, null));
    }

    @Override
    public final void setStars(LoyaltyStars loyaltyStars) {
        CoroutineDispatcher coroutineContextHolder = Dispatchers.getIO();
        // The LoyaltyStars object is handed to the lambda as is and written later on the IO
        // dispatcher.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(coroutineContextHolder), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoyaltyStarsLambda(this, loyaltyStars, null));
    }

    @Override
    public final void setPopupFmoState(boolean z) {
        CoroutineDispatcher coroutineContextHolder = Dispatchers.getIO();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(coroutineContextHolder), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshSubscriptionLambda(this, z, null));
    }

    @Override
    public final void setTotalRewards(int i) {
        CoroutineDispatcher coroutineContextHolder = Dispatchers.getIO();
        // Like setTotalStars, this only schedules the write; a getTotalRewards issued right after
        // may still see the old count.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(coroutineContextHolder), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveTotalRewardsLambda(this, i, null));
    }

    @Override
    public final Object getAllowFirstTimeSoftAskState(Continuation continuation) {
        Flow<Preferences> data = ApiClientProviderKt.getDataStore(context).getData();
        return FlowKt.firstOrNull(new IndexedDataFlow(data, this, 4), continuation);
    }
}
