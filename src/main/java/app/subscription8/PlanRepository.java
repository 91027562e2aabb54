/*
 * Keeps a scheduled plan-change record and a boolean message flag in the context's preferences
 * DataStore, under two keys built in the constructor. The two fetch methods wrap the DataStore's
 * data flow in a SwitchingFlow with mode 0 or 1, then suspend until its first emission. The two
 * setters launch SchedulePlanLambda or ScheduleFlagLambda on a new IO-dispatcher scope and return
 * without waiting for that work to run.
 */
package app.subscription8;

import android.content.Context;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import app.settings.store.ApiClientProviderKt;
import app.subscription.domain.SubscriptionCallbacks;

import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Persists the scheduled change plan information and the US price change message state.
 */
public final class PlanRepository implements SubscriptionCallbacks {

    public final Context         context;
    public final Preferences.Key<String> scheduledPlanStore;
    public final Preferences.Key<Boolean>    usPriceStore;

    public PlanRepository(Context context) {
        // These strings are the stored key names, so renaming either one loses access to values
        // already saved under the old name.
        this.scheduledPlanStore = PreferencesKeys.stringKey("scheduled_change_plan_information");
        this.usPriceStore = PreferencesKeys.booleanKey("us_price_change_message_state");
        this.context = context;
    }

    @Override
    public Object fetchPlan(Continuation details) {
        Flow data = ApiClientProviderKt.getDataStore(this.context).getData();
        // Mode 0 selects the first collector branch. FlowKt.first then resumes details with the
        // first value that branch emits.
        Flow cacheFlow = new SwitchingFlow(data, this, 0);
        return FlowKt.first(cacheFlow, details);
    }

    @Override
    public Object fetchScheduledPlan(Continuation scheduledPlan) {
        Flow data = ApiClientProviderKt.getDataStore(this.context).getData();
        // Mode 1 selects the other collector branch over the same DataStore data flow.
        Flow cacheFlow = new SwitchingFlow(data, this, 1);
        return FlowKt.first(cacheFlow, scheduledPlan);
    }

    @Override
    public void showScheduledChange(ScheduledChangePlanInformation plan) {
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // Each call creates a fresh scope whose Job is not kept, so the launched work cannot be
        // cancelled from here, and two quick calls may finish in either order.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SchedulePlanLambda(this,plan));
    }

    @Override// usPriceChangeMessageState
    public void setLoading(boolean isDisplayed) {
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // isDisplayed is captured by ScheduleFlagLambda, and this method returns before that
        // lambda runs.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScheduleFlagLambda(this,isDisplayed));
    }
}
