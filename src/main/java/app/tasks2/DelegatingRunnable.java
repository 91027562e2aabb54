/*
 * Calls LoginUiStatus.handle with a stored ActiveStatus when run, so that call can be passed
 * wherever a Runnable is accepted. Whatever variant was given, run makes the same handle call with
 * the same two stored objects.
 */
package app.tasks2;

import login.LoginUiStatus;
import status.ActiveStatus;

public final class DelegatingRunnable implements Runnable {
    public final int variant;
    public final LoginUiStatus loginUiStatus;
    public final ActiveStatus activeStatus;

    public DelegatingRunnable(LoginUiStatus loginUiStatus, ActiveStatus activeStatus, int i) {
        this.variant = i;
        this.loginUiStatus = loginUiStatus;
        this.activeStatus = activeStatus;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                this.loginUiStatus.handle(this.activeStatus);
                return;
            default:
                this.loginUiStatus.handle(this.activeStatus);
                return;
        }
    }
}
