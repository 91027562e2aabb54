/*
 * Subscription and queue that never holds items: isEmpty is always true, poll returns null,
 * request and clear do nothing, and offer throws UnsupportedOperationException.
 */
package app.reactive;

import reactive.core.ActiveStatus;
import reactive.core.LoginUiStatus;

public abstract class EmptySubscription implements ActiveStatus, LoginUiStatus {
    @Override 
    public final boolean isEmpty() {
        return true;
    }

    @Override 
    public final int requestFusion(int i) {
        // Returns 2 whatever mode is requested.
        return 2;
    }

    @Override 
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override 
    public final Object poll() {
        return null;
    }

    @Override 
    public final void request(long j) {
    }

    /**
     * The only non-final member, so subclasses such as CancellableSubscription can record
     * cancellation.
     */
    @Override 
    public void cancel() {
    }

    @Override 
    public final void clear() {
    }
}
