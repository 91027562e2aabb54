package app.subscription.domain;

import com.valranor.android.shared.api.domain.subscription.data.model.ScheduledChangePlanInformation;

import plans.PlanDetails;
import plans.ScheduledPlan;

/**
 * Hooks the subscription flow calls to drive loading state, show a scheduled change, and load
 * plans.
 */
public interface SubscriptionCallbacks {
    void setLoading(boolean isLoading);

    void showScheduledChange(ScheduledChangePlanInformation scheduledChangePlanInformation);

    Object fetchPlan(PlanDetails planDetails);

    Object fetchScheduledPlan(ScheduledPlan scheduledPlan);
}
