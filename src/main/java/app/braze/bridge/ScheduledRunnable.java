/*
 * Runnable variant of the same mode-switch pattern: the selector picks one static action, and run
 * returns nothing, so any result is dropped.
 */
package app.braze.bridge;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class ScheduledRunnable implements Runnable {
    public final int mode;
    public ScheduledRunnable(int mode) {
        this.mode = mode;
    }
    private final void doNothing() {}
    @Override public void run() {
        switch (mode) {
            case 0:
                DefaultInAppMessageViewWrapper.q();
                return;
            case 1:
                {
                    // only reads the receiver's static field; the value is not used
                    int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                    return;
                }
            // Modes other than 0 and 1 make run a no-op.
            default:
                return;
        }
    }
}
