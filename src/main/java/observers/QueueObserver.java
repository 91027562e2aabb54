/*
 * Turns every signal into an entry on a blocking queue. Items go in as themselves, an error
 * wrapped in Ml.j_2, completion as Ml.k.COMPLETE, and dispose as TERMINATED. A reader can then
 * take entries and tell the cases apart.
 */
package observers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import tl.s;

public final class QueueObserver extends AtomicReference implements s, ul.b_2 {
    public static final Object TERMINATED = new Object();
    public final LinkedBlockingQueue queue;

    public QueueObserver(LinkedBlockingQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onSubscribe(ul.b_2 s) {
        xl.b_2.l(this, s);
    }

    @Override
    public void onNext(Object t) {
        queue.offer(t);
    }

    @Override
    public void onError(Throwable t) {
        Ml.j_2 np = new Ml.j_2(t);
        queue.offer(np);
    }

    @Override
    public void onComplete() {
        queue.offer(Ml.k.COMPLETE);
    }

    @Override
    public void dispose() {
        // TERMINATED is queued only when xl.b_2.c returns true.
        if (xl.b_2.c(this)) {
            queue.offer(TERMINATED);
        }
    }
}
