/*
 * Base for calls tagged with an int featureId. Subclasses run in doExecute, report failures
 * through onException or onStatus, and record results in setResultCache.
 */
package app.task;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.prerequisite.ConstraintAnchor;

public abstract class ApiCall {
    public final int featureId;

    public ApiCall(int i) {
        this.featureId = i;
    }

    /**
     * The message is the exception's simple class name, a colon, and its localized message, which
     * reads "null" when the exception has none.
     */
    public static Status toStatus(RemoteException remoteException) {
        return new Status(19, remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage(), null, null);
    }

    public abstract void doExecute(PageCtaSerializer pageCtaSerializer) throws DeadObjectException;

    public abstract void onException(Exception exc);

    public abstract void onStatus(Status status);

    public abstract void setResultCache(ConstraintAnchor anchor, boolean z);
}
