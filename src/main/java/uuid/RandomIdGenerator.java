/*
 * Draws ids uniformly from 1 to Long.MAX_VALUE; nextLong's upper bound is exclusive, so adding 1
 * cannot overflow.
 */
package uuid;

import idgen.IconResourceKt;

import java.util.concurrent.ThreadLocalRandom;

public final class RandomIdGenerator extends IconResourceKt {

    @Override
    public final long nextValue() {
        ThreadLocalRandom r = ThreadLocalRandom.current();
        long v = r.nextLong(0L, Long.MAX_VALUE);
        return v + 1L;
    }
}
