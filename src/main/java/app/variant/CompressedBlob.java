package app.variant;

import D8.g_2;

import Vn.a_2;

/** Variant body built with the base flag set. */
public final class CompressedBlob extends a_2 {
    public final byte[] data;

    public CompressedBlob(VariantKind tag, byte[] data) {
        // Passes true to the base, unlike RawBlob, which passes false for the same arguments.
        super(tag, true);
        // The bytes go through g_2.h before being stored, so data holds its result, not the raw
        // argument.
        this.data = g_2.h(data);
    }
}
