/*
 * Call with featureId 4 that removes the entry for a ToggleItemUpdateScope key from a
 * PageCtaSerializer's pending map and settles a CompletionSource. doExecute runs removeListener. A
 * DeadObjectException or RemoteException becomes a StatusException through onStatus, and a
 * DeadObjectException is also rethrown. A RuntimeException goes into the source directly. It
 * reports no required features and does nothing in setResultCache.
 */
package app.task;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.api.StatusException;
import app.features.ApiFeature;
import app.prerequisite.ConstraintAnchor;
import app.tasks.CompletionSource;

public final class ListenerRemovalCall extends FilterViewModel {
    public final CompletionSource completionSource;
    public final ToggleItemUpdateScope listenerKey;

    public ListenerRemovalCall(ToggleItemUpdateScope toggleItemUpdateScope, CompletionSource source) {
        super(4);
        this.completionSource = source;
        this.listenerKey = toggleItemUpdateScope;
    }

    @Override // app.task.ApiCall
    public final void onStatus(Status status) {
        this.completionSource.setException(new StatusException(status));
    }

    @Override // app.task.ApiCall
    public final void onException(Exception exc) {
        this.completionSource.setException(exc);
    }

    @Override // app.task.ApiCall
    public final void doExecute(PageCtaSerializer pageCtaSerializer) throws DeadObjectException {
        try {
            // Allows the DeadObjectException to be caught and passed on below.
            if (false) {
                throw (DeadObjectException) null;
            }
            removeListener(pageCtaSerializer);
        } catch (DeadObjectException e) {
            // The source is failed before the rethrow, so it is settled even though the caller
            // also receives the exception.
            onStatus(FilterViewModel.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            onStatus(FilterViewModel.toStatus(e));
        } catch (RuntimeException e) {
            this.completionSource.setException(e);
        }
    }

    @Override // app.task.ApiCall
    public final void setResultCache(ConstraintAnchor constraintAnchor, boolean z) {
    }

    @Override // app.task.FilterViewModel
    public final boolean shouldAutoResolveMissingFeatures(PageCtaSerializer pageCtaSerializer) {
        if (pageCtaSerializer.pending.get(this.listenerKey) != null) {
            throw new ClassCastException();
        }
        return false;
    }

    @Override // app.task.FilterViewModel
    public final ApiFeature[] getRequiredFeatures(PageCtaSerializer pageCtaSerializer) {
        if (pageCtaSerializer.pending.get(this.listenerKey) != null) {
            throw new ClassCastException();
        }
        return null;
    }

    /**
     * The entry is removed whether or not it exists. When none was there, the source completes
     * with Boolean.FALSE. When one was, the ClassCastException thrown here reaches doExecute's
     * RuntimeException branch and becomes the source's exception.
     */
    public final void removeListener(PageCtaSerializer pageCtaSerializer) {
        if (pageCtaSerializer.pending.remove(this.listenerKey) != null) {
            throw new ClassCastException();
        }
        this.completionSource.setResult(Boolean.FALSE);
    }
}
