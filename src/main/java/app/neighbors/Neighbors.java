/*
 * Immutable set of eight flags for the cells around a position, with value equality. Both equals
 * and hashCode cover every flag, so instances with the same flags are interchangeable as map keys
 * or set members. NONE is the shared all-false instance.
 */
package app.neighbors;

import app.util.MiscUtils;

/**
 * Immutable model class for a Neighbors object.
 */
public final class Neighbors {

    /**
     * All flags are false, so its hash code is 0 and it equals any separately built all-false
     * instance.
     */
    public static final Neighbors NONE =
            new Neighbors(
                    false, false, false, false, false, false, false, false);

    /* Top-left neighbor */
    public final boolean topLeft;

    /* Top-right neighbor */
    public final boolean topRight;

    /* Left neighbor */
    public final boolean left;

    /* Top neighbor */
    public final boolean top;

    /* Right neighbor */
    public final boolean right;

    /* Bottom-left neighbor */
    public final boolean bottomLeft;

    /* Bottom neighbor */
    public final boolean bottom;

    /* Bottom-right neighbor */
    public final boolean bottomRight;

    /**
     * Parameters run topLeft, topRight, left, top, right, bottomLeft, bottom, bottomRight, which
     * is not row-by-row reading order. Since all eight are booleans, a swapped argument still
     * compiles and only shows up as a wrong flag.
     */
    public Neighbors(
            boolean topLeft,
            boolean topRight,
            boolean left,
            boolean top,
            boolean right,
            boolean bottomLeft,
            boolean bottom,
            boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottomLeft = bottomLeft;
        this.bottom = bottom;
        this.bottomRight = bottomRight;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(o instanceof Neighbors)) return false;
        var it = (Neighbors) o;
        if (topLeft != it.topLeft) return false;
        if (topRight != it.topRight) return false;
        if (left != it.left) return false;
        if (top != it.top) return false;
        if (right != it.right) return false;
        if (bottomLeft != it.bottomLeft) return false;
        if (bottom != it.bottom) return false;
        return bottomRight == it.bottomRight;
    }

    @Override
    public int hashCode() {
        // Folds the flags in constructor order with multiplier 31, so each flag weighs 31 to the
        // power of its distance from the end. Only bottomRight set gives 1, and only topRight set
        // gives 887503681. Only topLeft set gives 31^7 = 27512614111, which wraps in int
        // arithmetic to 1742810335.
        int result = 0;
        result = 31 * result + (topLeft ? 1 : 0);
        result = 31 * result + (topRight ? 1 : 0);
        result = 31 * result + (left ? 1 : 0);
        result = 31 * result + (top ? 1 : 0);
        result = 31 * result + (right ? 1 : 0);
        result = 31 * result + (bottomLeft ? 1 : 0);
        result = 31 * result + (bottom ? 1 : 0);
        result = 31 * result + (bottomRight ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        var sb = new StringBuilder()
                .append("Neighbors(topLeft=")
                .append(topLeft)
                .append(", topRight=")
                .append(topRight)
                .append(", left=")
                .append(left)
                .append(", top=")
                .append(top)
                .append(", right=")
                .append(right)
                .append(", bottomLeft=")
                .append(bottomLeft)
                .append(", bottom=")
                .append(bottom)
                .append(", bottomRight=");
        // The text after bottomRight= comes from MiscUtils.appendBoolChar, given the builder, the
        // flag and ')', and its return value is the finished string.
        return MiscUtils.appendBoolChar(sb, bottomRight, ')');
    }
}
