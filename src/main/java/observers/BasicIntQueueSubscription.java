/*
 * Base whose state lives in the inherited AtomicInteger. Its offer always throws
 * UnsupportedOperationException, and subclasses supply the remaining queue methods.
 */
package observers;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BasicIntQueueSubscription extends AtomicInteger implements Pl.b_2 {

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
