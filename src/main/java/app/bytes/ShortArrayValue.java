/*
 * Wraps a short array, storing the array returned by ProcessLifecycle.copyShortArray and passing
 * true to the superclass, unlike the byte form.
 */
package app.bytes;

import app.arrays.ProcessLifecycle;
import app.values.ComposableFunctionsKt;

public final class ShortArrayValue extends ComposableFunctionsKt {
    public final short[] shorts;

    public ShortArrayValue(short[] values) {
        super(true);
        shorts = ProcessLifecycle.copyShortArray(values);
    }
}
