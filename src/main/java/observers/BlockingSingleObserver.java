/*
 * Lets a thread wait for one terminal signal. onSuccess, onError and onComplete each store their
 * result, if any, and count the latch down. blockingGet waits, then rethrows a stored error or
 * returns the value, which stays null after a plain onComplete.
 */
package observers;

import java.util.concurrent.CountDownLatch;

import tl.z_2;

public final class BlockingSingleObserver extends CountDownLatch implements z_2, tl.c_2, tl.i_2 {
    public Object value;
    public Throwable error;
    public ul.b_2 upstream;
    public volatile boolean disposed;

    public BlockingSingleObserver(int count) {
        super(count);
    }

    public Object blockingGet() {
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException ex) {
                // Marks disposed first, so an upstream that arrives later is disposed by
                // onSubscribe. An upstream already set is disposed here.
                disposed = true;
                ul.b_2 d = upstream;
                if (d != null) {
                    d.dispose();
                }
                throw Ml.g_2.e(ex);
            }
        }

        final Throwable e = error;
        if (e != null) {
            throw Ml.g_2.e(e);
        }
        return value;
    }

    @Override
    public void onSubscribe(ul.b_2 d) {
        upstream = d;
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public void onSuccess(Object t) {
        // Stored before countDown so the waiting thread sees it once released.
        value = t;
        countDown();
    }

    @Override
    public void onError(Throwable t) {
        error = t;
        countDown();
    }

    @Override
    public void onComplete() {
        countDown();
    }
}
