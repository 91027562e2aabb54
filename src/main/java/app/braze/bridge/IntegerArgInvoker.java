/*
 * Function0 that passes a stored Integer to one of four static methods chosen by mode.
 */
package app.braze.bridge;

import com.braze.push.BrazeNotificationUtils;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class IntegerArgInvoker implements Function0 {
    public final int mode;
    /**
     * Boxed, so it may be null; invoke does no check and hands it on as is.
     */
    public final Integer value;
    public IntegerArgInvoker(int mode, Integer value) {
        this.mode = mode;
        this.value = value;
    }
    @Override public Object invoke() {
        switch (mode) {
            case 0: return BrazeInAppMessageManager.a0(value);
            case 1: return BrazeNotificationUtils.V(value);
            case 2: return BrazeNotificationUtils.G(value);
            default: return BrazeNotificationUtils.i0(value);
        }
    }
}
