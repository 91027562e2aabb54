package app.variant;

import D8.g_2;

import Vn.a_2;

/** Variant body built with the base flag cleared. */
public final class RawBlob extends a_2 {
    public final byte[] data;

    public RawBlob(VariantKind tag, byte[] data) {
        // Passes false to the base; otherwise this matches CompressedBlob.
        super(tag, false);
        // Stored as the result of g_2.h, like CompressedBlob.
        this.data = g_2.h(data);
    }
}
