package app.dispatch5;

import com.braze.events.IEventSubscriber;
import com.braze.events.internal.q_2;
import com.braze.events.internal.r_2;
import com.braze.managers.a0_2;

/**
 * Subscribes an a0_2 instance to five event classes. trigger casts the incoming Object to the
 * class tied to the code and hands the manager and the event to the matching static a0_2.a
 * overload.
 */
public final class ManagerEventRouter implements IEventSubscriber {
    public final int type;
    public final a0_2 manager;

    public ManagerEventRouter(a0_2 manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    /**
     * The code must match the class of events delivered here, or the cast throws
     * ClassCastException; for example, code 0 with a q_2 event fails.
     */
    @Override
    public final void trigger(Object event) {
        switch(this.type) {
            case 0:
                a0_2.a(this.manager, (r_2) event);
                break;
            case 1:
                a0_2.a(this.manager, (q_2) event);
                break;
            case 2:
                a0_2.a(this.manager, (com.braze.events.internal.k) event);
                break;
            case 3:
                a0_2.a(this.manager, (com.braze.events.internal.j_2) event);
                break;
            default:
                a0_2.a(this.manager, (com.braze.events.internal.d_2) event);
        }
    }
}
