/*
 * Adapts an upstream flow so that, when collected, each value passes through a
 * SubscriptionPlanCollector built with this flow's mode and repository. Nothing happens until
 * collect is called, and each collect builds a fresh collector.
 */
package app.subscription8;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Collects the upstream flow through a {@link SubscriptionPlanCollector} of the given mode. */

public final class SwitchingFlow implements Flow<Object> {

    public final int mode;

    public final Flow upstream;
    public final PlanRepository repo;

    public SwitchingFlow(Flow upstream, PlanRepository repo,int mode) {
        this.mode = mode;
        this.upstream = upstream;
        this.repo = repo;
    }

    @Override
    public Object collect(FlowCollector downstream,
                          Continuation cont) {

        // Only 0 picks the first branch; 1 and any other value fall to default and build a
        // collector with mode 1.
        switch(mode){
            case 0:
                SubscriptionPlanCollector collector = new SubscriptionPlanCollector(downstream, this.repo, 0);
                Object result = upstream.collect(collector, cont);
                // Passes COROUTINE_SUSPENDED back so the caller resumes later; otherwise
                // collection finished and Unit is returned.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            default:
                SubscriptionPlanCollector collector2 = new SubscriptionPlanCollector(downstream, this.repo, 1);
                Object result2 = upstream.collect(collector2, cont);
                return result2 == CoroutineSingletons.COROUTINE_SUSPENDED ? result2 : Unit.INSTANCE;
        }
    }
}
