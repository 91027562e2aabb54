/*
 * Packages an Activity with an integer selector as a no-argument Kotlin Function0, so a call
 * needing that activity can be passed around and run later through invoke. Both fields are final
 * and set once, so each instance makes the same call every time it is invoked.
 */
package app.braze.bridge;

import android.app.Activity;

import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.managers.m_2;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import kotlin.jvm.functions.Function0;

public final class ActivityInvoker implements Function0 {
    public final int mode;
    public final Activity activity;
    public ActivityInvoker(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override public Object invoke() {
        switch (mode) {
            case 0: return BrazeInAppMessageManager.c0(activity);
            case 1: return BrazeInAppMessageManager.I(activity);
            case 2: return BrazeInAppMessageManager.P(activity);
            case 3: return BrazeActivityLifecycleCallbackListener.a(activity);
            case 4: return BrazeActivityLifecycleCallbackListener.d(activity);
            case 5: return BrazeActivityLifecycleCallbackListener.c(activity);
            case 6: return BrazeActivityLifecycleCallbackListener.j(activity);
            case 7: return BrazeActivityLifecycleCallbackListener.e(activity);
            case 8: return m_2.b(activity);
            // Every mode outside 0 to 8, negatives included, falls through to here.
            default: return m_2.d(activity);
        }
    }
}
