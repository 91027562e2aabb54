/*
 * Identifier backed by one long read as unsigned. of reuses shared instances for 0 and -1, and the
 * decimal and hex strings are built on first use and then cached.
 */
package uuid;

import codec.HexCodec;

import java.nio.charset.StandardCharsets;

public final class LongId extends Identifier {

    /**
     * Its precomputed decimal matches what toString produces for -1 read as unsigned.
     */
    public static final LongId UNSIGNED_MAX = new LongId("18446744073709551615", -1L);

    public final long value;

    public String decimal;
    public String hex;

    public LongId(String decimalStr, long value) {
        this.decimal = decimalStr;
        this.value = value;
    }

    public static LongId of(long value) {
        if (value == 0L) {
            LongId cached = ZERO;
            // ZERO is still null while Identifier's static initializer is making this very call,
            // so that first call falls through and creates the instance that becomes ZERO.
            if (cached != null) {
                return cached;
            }
        }
        if (value == -1L) {
            return UNSIGNED_MAX;
        }
        return new LongId(null, value);
    }

    @Override
    public final String toHex() {
        String result = this.hex;
        if (result == null) {
            byte[] bytes = new byte[32];
            HexCodec.encodeLong(this.value, bytes, 0, 32);
            result = new String(bytes, StandardCharsets.US_ASCII);
            this.hex = result;
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LongId)) return false;
        LongId other = (LongId) obj;
        return this.value == other.value;
    }

    @Override
    public final int hashCode() {
        long v = this.value;
        // Same folding as Long.hashCode, and consistent with equals on value.
        return (int) (v ^ (v >>> 32));
    }

    @Override
    public final String toString() {
        String str = this.decimal;
        if (str == null) {
            str = Long.toUnsignedString(this.value);
            this.decimal = str;
        }
        return str;
    }
}
