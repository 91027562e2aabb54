/*
 * Defers a call that takes a BrazeUserChangeEvent: invoke passes the stored event to the static
 * method chosen by mode and returns its result.
 */
package app.braze.bridge;

import com.braze.events.BrazeUserChangeEvent;
import com.braze.managers.h_2;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class UserChangeInvoker implements Function0 {
    public final int mode;
    public final BrazeUserChangeEvent event;
    public UserChangeInvoker(BrazeUserChangeEvent event, int mode) {
        this.mode = mode;
        this.event = event;
    }
    @Override public Object invoke() {
        switch (mode) {
            case 0: return BrazeInAppMessageManager.A(event);
            case 1: return h_2.a(event);
            // Every mode except 0 and 1 lands here.
            default: return h_2.b(event);
        }
    }
}
