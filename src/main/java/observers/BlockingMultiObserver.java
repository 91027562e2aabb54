/*
 * Lets a thread wait for a stream's outcome. blockingGet waits on the latch, then rethrows the
 * stored error or returns the stored value. Mode 0 keeps the first item, disposes upstream and
 * releases at once. Any other mode keeps the last item and releases only on completion or error.
 */
package observers;

import java.util.concurrent.CountDownLatch;

import tl.s;

public final class BlockingMultiObserver extends CountDownLatch implements s, ul.b_2 {
    public final int mode;
    public Object value;
    public Throwable error;
    public ul.b_2 upstream;
    public volatile boolean disposed;

    public BlockingMultiObserver(int count, int mode) {
        super(count);
        this.mode = mode;
    }

    public Object blockingGet() {
        // If the count already reached zero, the result is read without waiting.
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException ex) {
                // On interruption, upstream is disposed before the failure from Ml.g_2.e is
                // thrown, so the source stops.
                dispose();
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
    public void dispose() {
        disposed = true;
        ul.b_2 d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public void onSubscribe(ul.b_2 d) {
        upstream = d;
        // If dispose ran before subscription, the late upstream is disposed immediately.
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public void onComplete() {
        countDown();
    }

    @Override
    public void onError(Throwable t) {
        switch (mode) {
            case 0:
                // In mode 0 an error arriving after a kept item is ignored, so blockingGet still
                // returns that item.
                if (value == null) {
                    error = t;
                }
                countDown();
                break;
            default:
                // Other modes drop any earlier item, so blockingGet throws instead of returning
                // it.
                value = null;
                error = t;
                countDown();
        }
    }

    @Override
    public void onNext(Object t) {
        switch (mode) {
            case 0:
                if (value == null) {
                    value = t;
                    upstream.dispose();
                    countDown();
                }
                break;
            default:
                value = t;
        }
    }
}
