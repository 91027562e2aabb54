/*
 * Always-empty subscription whose cancel and dispose both set the volatile cancelled flag, so
 * other threads see cancellation without locking.
 */
package app.reactive;

public final class CancellableSubscription extends EmptySubscription {
    public volatile boolean cancelled;

    @Override 
    public final void cancel() {
        this.cancelled = true;
    }

    @Override 
    public final void dispose() {
        this.cancelled = true;
    }
}
