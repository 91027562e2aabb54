/*
 * Captures one boolean and a selector in a Kotlin Function0; invoke forwards the flag unchanged to
 * the static method the selector picks, mostly on Braze or BrazeGeofenceManager, and returns
 * whatever that method returns.
 */
package app.braze.bridge;

import com.braze.Braze;
import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.ui.inappmessage.InAppMessageManagerBase;

import kotlin.jvm.functions.Function0;

public final class BooleanArgInvoker implements Function0 {
    public final int mode;
    public final boolean flag;
    public BooleanArgInvoker(int mode, boolean flag) {
        this.mode = mode;
        this.flag = flag;
    }
    @Override public Object invoke() {
        switch (mode) {
            case 0: return InAppMessageManagerBase.b(flag);
            case 1: return Braze.f1(flag);
            case 2: return Braze.k0(flag);
            case 3: return Braze.l0(flag);
            case 4: return Braze.Companion.b(flag);
            case 5: return DefaultBrazeImageLoader.l(flag);
            case 6: return BrazeGeofenceManager.s(flag);
            // Modes 7 and above, and any negative mode, all reach this call.
            default: return BrazeGeofenceManager.d(flag);
        }
    }
}
