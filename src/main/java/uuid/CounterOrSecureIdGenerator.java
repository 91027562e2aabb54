/*
 * Id generator with two modes fixed at construction. Kind 1 counts up from an AtomicLong that
 * starts at 0; any other kind draws positive longs from a strong SecureRandom. For kind 1, next
 * wraps the counter value in a LongId; for other kinds it defers to the superclass.
 */
package uuid;

import idgen.IconResourceKt;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

public final class CounterOrSecureIdGenerator extends IconResourceKt {

    public final int kind;
    public final Serializable source;

    public CounterOrSecureIdGenerator(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1: {
                this.source = new AtomicLong(0L);
                return;
            }
            default: {
                try {
                    // Failure to obtain a strong SecureRandom is rethrown as
                    // ExceptionInInitializerError, so construction fails outright.
                    this.source = SecureRandom.getInstanceStrong();
                    return;
                } catch (Throwable t) {
                    throw new ExceptionInInitializerError(t);
                }
            }
        }
    }

    @Override
    public Identifier next() {
        switch (kind) {
            case 1:
                return LongId.of(((AtomicLong) source).incrementAndGet());
            default:
                return super.next();
        }
    }

    @Override
    public final long nextValue() {
        switch (kind) {
            // Only kind 1 uses the counter branch and assumes an AtomicLong source; every other kind
            // draws from the random source.
            default: {
                SecureRandom rnd = (SecureRandom) source;
                for (; ; ) {
                    long v = rnd.nextLong();
                    // Masking clears the sign bit and zero is redrawn, so results lie in 1 to
                    // Long.MAX_VALUE. For example, -5 becomes 9223372036854775803, and
                    // Long.MIN_VALUE becomes 0 and is redrawn.
                    v &= Long.MAX_VALUE;
                    if (v != 0L) {
                        return v;
                    }
                }
            }
            case 1: {
                AtomicLong counter = (AtomicLong) source;
                // Shares the counter with next, so both methods advance one sequence: 1, 2, 3 and
                // so on.
                return counter.incrementAndGet();
            }
        }
    }
}
