package app.subscription8;

import android.content.Context;

import app.subscription.domain.SubscriptionCallbacks;

import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation;

import dn.D_2;
import dn.H_2;
import dn.V;

import gn.a0_2;
import gn.i_2;

import si.ApiClientProvider;

import zg.PlanDetails;
import zg.ScheduledPlan;

/**
 * Persists the scheduled change plan information and the US price change message state.
 */
public final class PlanRepository implements SubscriptionCallbacks {

    public final Context         context;
    /**
     * Each store is keyed by a fixed name; renaming it loses values already persisted under the
     * old name.
     */
    public final f2.f_2 scheduledPlanStore;
    public final f2.f_2                      usPriceStore;

    public PlanRepository(Context context) {
        this.scheduledPlanStore = new f2.f_2("scheduled_change_plan_information");
        this.usPriceStore = new f2.f_2("us_price_change_message_state");
        this.context = context;
    }

    @Override
    public Object fetchPlan(PlanDetails details) {
        // A fresh client flow is fetched per call; nothing is cached on this repository.
        i_2 data = ApiClientProvider.forContext(this.context).getData();
        // Mode 0 collects for the plan details request; fetchScheduledPlan uses mode 1 on the same
        // source.
        i_2 cacheFlow = new SwitchingFlow(data, this, 0);
        return a0_2.m(cacheFlow, details);
    }

    @Override
    public Object fetchScheduledPlan(ScheduledPlan scheduledPlan) {
        i_2 data = ApiClientProvider.forContext(this.context).getData();
        i_2 cacheFlow = new SwitchingFlow(data, this, 1);
        return a0_2.m(cacheFlow, scheduledPlan);
    }

    @Override
    public void showScheduledChange(ScheduledChangePlanInformation plan) {
        kn.f_2 dispatcher = V.a;
        // Launched fire and forget, so the store write may finish after this method returns.
        H_2.o(D_2.a(kn.e_2.b), null, null, new SchedulePlanLambda(this,plan,null),3);
    }

    @Override// usPriceChangeMessageState
    public void setLoading(boolean isDisplayed) {
        kn.f_2 dispatcher = V.a;
        // Writes the US price change message state asynchronously, like showScheduledChange.
        H_2.o(D_2.a(kn.e_2.b), null, null, new ScheduleFlagLambda(this,isDisplayed,null),3);
    }
}
