/*
 * Wraps a byte array, storing the array returned by ProcessLifecycle.copyByteArray and passing
 * false to the superclass.
 */
package app.bytes;

import app.arrays.ProcessLifecycle;
import app.values.ComposableFunctionsKt;

public final class ByteArrayValue extends ComposableFunctionsKt {
    public final byte[] bytes;

    public ByteArrayValue(byte[] values) {
        super(false);
        bytes = ProcessLifecycle.copyByteArray(values);
    }
}
