/*
 * Defers a call that takes one in-app message: the message and a selector are stored at
 * construction, and invoke hands the message to the selected static method and returns its result.
 */
package app.braze.bridge;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import com.braze.ui.inappmessage.InAppMessageManagerBase;

import kotlin.jvm.functions.Function0;

public final class InAppMessageInvoker implements Function0 {
    public final int mode;
    public final IInAppMessage message;
    public InAppMessageInvoker(IInAppMessage message, int mode) {
        this.mode = mode;
        this.message = message;
    }
    @Override public Object invoke() {
        switch (mode) {
            case 0: return BrazeInAppMessageManager.X(message);
            case 1: return BrazeInAppMessageManager.m(message);
            case 2: return BrazeInAppMessageManager.E(message);
            // Any mode other than 0, 1 or 2 ends here.
            default: return InAppMessageManagerBase.a(message);
        }
    }
}
