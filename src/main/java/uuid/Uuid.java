/*
 * 128-bit identifier held as two longs. It is compared and hashed on both halves, and its hex and
 * decimal strings are computed on first use and cached.
 */
package uuid;

import codec.HexCodec;

import java.nio.charset.StandardCharsets;

public final class Uuid extends Identifier {

    public final long high;
    public final long low;

    public String decimal;
    public String hex;

    public Uuid(long high, long low) {
        this.hex = null;
        this.high = high;
        this.low = low;
    }

    @Override
    public final String toHex() {
        String result = this.hex;
        if (result == null) {
            byte[] bytes = new byte[32];
            // The high half fills bytes 0 to 15 and the low half bytes 16 to 31, so the result is
            // 32 ASCII characters with high first.
            HexCodec.encodeLong(high, bytes, 0, 16);
            HexCodec.encodeLong(low, bytes, 16, 16);
            result = new String(bytes, StandardCharsets.US_ASCII);
            this.hex = result;
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Uuid)) return false;
        Uuid other = (Uuid) obj;
        long h1 = this.high;
        long h2 = other.high;
        if (h1 != h2) return false;
        long l1 = this.low;
        long l2 = other.low;
        return l1 == l2;
    }

    @Override
    public final int hashCode() {
        long h = this.high;
        long l = this.low;
        // Folds each half to 32 bits and XORs the results, so equal ids always hash alike.
        return (int) (h ^ (h >>> 32) ^ l ^ (l >>> 32));
    }

    @Override
    public final String toString() {
        String str = this.decimal;
        if (str == null) {
            // Example: low = -1 yields 18446744073709551615.
            str = Long.toUnsignedString(this.low);
            this.decimal = str;
        }
        return str;
    }
}
