/*
 * Adapts BrazeInAppMessageManager static handlers to the IEventSubscriber interface: the manager
 * is bound at construction, and trigger passes it, plus the event when the mode needs one, to the
 * handler chosen by mode.
 */
package app.braze.bridge;

import com.braze.events.BrazeUserChangeEvent;
import com.braze.events.IEventSubscriber;
import com.braze.events.InAppMessageEvent;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

public final class ManagerEventSubscriber implements IEventSubscriber {
    public final int mode;
    public final BrazeInAppMessageManager manager;
    public ManagerEventSubscriber(BrazeInAppMessageManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }
    @Override public void trigger(Object event) {
        switch (mode) {
            case 0:
                // this subscription only accepts an empty (null) event
                if (event != null) {
                    throw new ClassCastException();
                }
                BrazeInAppMessageManager.d0(manager);
                return;
            case 1:
                // A cast of null succeeds, so a null event reaches the handler here and in the
                // default branch; an event of another type throws ClassCastException.
                BrazeInAppMessageManager.W(manager, (BrazeUserChangeEvent) event);
                return;
            default:
                BrazeInAppMessageManager.V(manager, (InAppMessageEvent) event);
        }
    }
}
