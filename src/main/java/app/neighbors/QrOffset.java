/*
 * Field-free value type that acts as the point (0, 0): every QrOffset equals every other one and
 * prints as QrOffset(x=0.0, y=0.0).
 */
package app.neighbors;

/**
 * An x/y offset whose coordinates are always zero.
 */
public final class QrOffset {
    @Override
    public int hashCode() {
        // Float.hashCode(0.0F) is 0, so the result is always 0, which is consistent with equals
        // treating all instances as equal.
        int result = Float.hashCode(0.0F);
        result = 31 * result + Float.hashCode(0.0F);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QrOffset)) return false;
        return true;
    }

    @Override
    public String toString() {
        return "QrOffset(x=" + ((Float)0.0F) + ", y=" + 0.0F + ")";
    }
}
