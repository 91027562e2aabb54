package observers;

import com.google.android.gms.internal.measurement.C1_2;

import app.common.u_2;

import tl.s;

public abstract class BasicFuseableObserver implements s, Pl.b_2 {

    /**
     * The downstream's Observer that receives the events.
     */
    public final s downstream;

    /**
     * The upstream's Disposable.
     */
    public ul.b_2 upstream;

    /**
     * The fuseable QueueDisposable to call clear/isEmpty/length.
     */
    public Pl.b_2 queue;

    /**
     * The fusion mode established with the upstream.
     */
    public int sourceMode;

    /**
     * Flag indicating an onXXX method has been called.
     */
    public boolean done;

    /**
     * Construct the decorator with the downstream Observer.
     *
     * @param downstream the downstream Observer that receives the events from this operator
     */
    public BasicFuseableObserver(s downstream) {
        this.downstream = downstream;
    }

    /**
     * Rethrows the throwable if it is a fatal exception, otherwise
     * disposes the upstream and signals it to the onError method.
     *
     * @param t the throwable to rethrow or signal to onError method
     */
    public final void fail(Throwable t) {
        u_2.p(t);
        // Upstream is disposed before onError, so the error goes downstream only after the source
        // was told to stop.
        upstream.dispose();
        onError(t);
    }

    @Override
    public final void dispose() {
        upstream.dispose();
    }

    @Override
    public final void onSubscribe(ul.b_2 d) {
        // Only when xl.b_2.m accepts the new upstream is it stored and downstream told; otherwise
        // this method does nothing.
        if (xl.b_2.m(this.upstream, d)) {
            this.upstream = d;
            // The queue is captured before downstream.onSubscribe, so a fusion request made from
            // inside that call can reach it.
            if (d instanceof Pl.b_2) {
                this.queue = (Pl.b_2) d;
            }
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // After a terminal event a further error goes to C1_2.C, never downstream.
        if (done) {
            C1_2.C(t);
            return;
        }
        done = true;
        downstream.onError(t);
    }

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public int k(int i) {
        int m;
        Pl.b_2 qd = queue;
        // Bit 4 in the request disables fusion with the upstream queue; the answer is then 0.
        if (qd != null && (i & 4) == 0) {
            m = qd.k(i);
            // A refused request (0) leaves sourceMode as it was.
            if (m != 0) {
                this.sourceMode = m;
            }
        } else {
            m = 0;
        }
        return m;
    }

    @Override
    public final boolean isEmpty() {
        // Requires a queue from onSubscribe; with none this throws NullPointerException.
        return queue.isEmpty();
    }

    @Override
    public void clear() {
        this.queue.clear();
    }
}
