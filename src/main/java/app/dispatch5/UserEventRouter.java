/*
 * Subscribes an h_2 instance to five event classes through one IEventSubscriber type. The code
 * picks the class the incoming Object is cast to, and that cast selects the matching static h_2.a
 * overload.
 */
package app.dispatch5;

import com.braze.events.BrazeUserChangeEvent;
import com.braze.events.IEventSubscriber;
import com.braze.events.internal.q_2;

public final class UserEventRouter implements IEventSubscriber {
    public final int type;
    public final com.braze.managers.h_2 manager;

    public UserEventRouter(com.braze.managers.h_2 manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    /**
     * The overload is fixed at compile time by the cast, so the code alone decides the handler. An
     * event of another class throws ClassCastException; for example, code 3 with a q_2 event
     * fails.
     */
    @Override
    public final void trigger(Object event) {
        switch(this.type) {
            case 0:
                com.braze.managers.h_2.a(this.manager, (q_2) event);
                break;
            case 1:
                com.braze.managers.h_2.a(this.manager, (com.braze.events.internal.c_2) event);
                break;
            case 2:
                com.braze.managers.h_2.a(this.manager, (com.braze.events.internal.b_2) event);
                break;
            case 3:
                com.braze.managers.h_2.a(this.manager, (BrazeUserChangeEvent) event);
                break;
            default:
                com.braze.managers.h_2.a(this.manager, (com.braze.events.internal.d_2) event);
        }
    }
}
