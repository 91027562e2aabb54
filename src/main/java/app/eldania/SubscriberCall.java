/*
 * Adapts a stored target to IEventSubscriber: trigger forwards the target and the delivered event
 * to one of four static handlers chosen by kind.
 */
package app.eldania;

import com.braze.dispatch.h_2;
import com.braze.events.IEventSubscriber;
import com.braze.events.internal.c0_2;
import com.braze.events.internal.dispatchmanager.c_2;
import com.braze.events.internal.p_2;
import com.braze.events.internal.y_2;
import com.braze.managers.i_2;
import com.braze.managers.k0_2;
import com.braze.triggers.managers.f_2;

public final class SubscriberCall implements IEventSubscriber {

    @Override
    public final void trigger(Object obj) {
        // Each branch casts both the target and the event to the types its handler takes. A target
        // or event that does not match the kind fails with ClassCastException when an event
        // arrives, not at construction.
        switch (kind) {
            case 0:
                f_2.a((f_2) this.target, (c0_2) obj);
                return;
            case 1:
                h_2.a((h_2) this.target, (c_2) obj);
                return;
            case 2:
                i_2.a((i_2) this.target, (y_2) obj);
                return;
            // Covers kind 3 and every other value outside 0 to 2.
            default:
                k0_2.a((k0_2) this.target, (p_2) obj);
                return;
        }
    }

    /**
     * Target is typed as Object because each kind casts it to a different class.
     */
    public SubscriberCall(Object target, int k) { this.target = target; kind = k; }
    public final Object target;
    public final int kind;
}
