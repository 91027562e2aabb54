package app.subscription8;

import app.subscription.domain.SubscriptionCallbacks;

import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation;

import zg.PlanDetails;
import zg.ScheduledPlan;

/**
 * Keeps both values in fields only; they are lost when the instance is discarded.
 */
public final class InMemoryPlanStore implements SubscriptionCallbacks {

    public ScheduledChangePlanInformation scheduledChangePlan;
    public Boolean usPriceChangeMessageState;

    @Override
    public Object fetchPlan(PlanDetails details) {

        // Null until showScheduledChange has been called.
        return scheduledChangePlan;
    }

    @Override
    public Object fetchScheduledPlan(ScheduledPlan scheduledPlan) {

        // Returns the stored flag, not a scheduled plan; null until setLoading has run.
        return usPriceChangeMessageState;
    }

    @Override
    public void showScheduledChange(ScheduledChangePlanInformation plan) {
        this.scheduledChangePlan = plan;
    }

    @Override
    public void setLoading(boolean isDisplayed) {
        this.usPriceChangeMessageState = isDisplayed;
    }
}
