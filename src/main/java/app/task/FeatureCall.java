/*
 * Call that runs an ApiMethod against a PageCtaSerializer's api and settles a CompletionSource
 * with the outcome. doExecute hands the source to the method, which is left to complete it. A
 * RemoteException becomes a Status and then an exception through onStatus, a RuntimeException goes
 * straight into the source, and a DeadObjectException is rethrown to the caller. The method's
 * feature array and auto-resolve flag answer the two feature queries.
 */
package app.task;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

import app.common.Preconditions;
import app.components.ComponentRegistry;
import app.features.ApiFeature;
import app.methods.ApiMethod;
import app.prerequisite.ConstraintAnchor;
import app.prerequisite.ListenerRunnable;
import app.tasks.CompletionSource;
import app.tasks.PendingTask;

public final class FeatureCall extends FilterViewModel {
    public final CompletionSource completionSource;
    public final ApiMethod method;
    public final ComponentRegistry listener;

    public FeatureCall(int i, ApiMethod apiMethod, CompletionSource source, ComponentRegistry componentRegistry) {
        super(i);
        this.completionSource = source;
        this.method = apiMethod;
        this.listener = componentRegistry;
        // A featureId of 2 with an auto-resolving method is rejected at construction, so new
        // FeatureCall(2, m, s, r) throws when m.autoResolveMissingFeatures is true.
        if (i == 2 && apiMethod.autoResolveMissingFeatures) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override // app.task.ApiCall
    public final void onStatus(Status status) {
        this.listener.getClass();
        this.completionSource.setException(Preconditions.exceptionFromStatus(status));
    }

    @Override // app.task.ApiCall
    public final void onException(Exception exc) {
        this.completionSource.setException(exc);
    }

    @Override // app.task.ApiCall
    public final void doExecute(PageCtaSerializer pageCtaSerializer) throws DeadObjectException {
        CompletionSource source = this.completionSource;
        try {
            // Allows the DeadObjectException to be caught and passed on below.
            if (false) {
                throw (DeadObjectException) null;
            }
            this.method.execute(pageCtaSerializer.api, source);
        } catch (DeadObjectException e) {
            // Unlike the other failures, this one does not touch the source; only the caller
            // receives it.
            throw e;
        } catch (RemoteException e) {
            onStatus(FilterViewModel.toStatus(e));
        } catch (RuntimeException e) {
            source.setException(e);
        }
    }

    @Override // app.task.ApiCall
    public final void setResultCache(ConstraintAnchor constraintAnchor, boolean z) {
        ((Map) constraintAnchor.pendingResults).put(this.completionSource, Boolean.valueOf(z));
        // The source has just been recorded in the anchor's pendingResults map under flag z. A
        // ListenerRunnable holding the anchor and the source is then added as a completion
        // listener on the source's task.
        CompletionSource source = this.completionSource;
        PendingTask task = source.task;
        task.addCompletionListener(new ListenerRunnable(19, constraintAnchor, source, false));
    }

    @Override // app.task.FilterViewModel
    public final boolean shouldAutoResolveMissingFeatures(PageCtaSerializer pageCtaSerializer) {
        return this.method.autoResolveMissingFeatures;
    }

    @Override // app.task.FilterViewModel
    public final ApiFeature[] getRequiredFeatures(PageCtaSerializer pageCtaSerializer) {
        return (ApiFeature[]) this.method.features;
    }
}
