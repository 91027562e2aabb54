/*
 * Immutable value holding small, medium and large corner shapes. Equality, hashing and the text
 * form are all derived from the three shapes.
 */
package ui.theme;

import androidx.compose.foundation.shape.CornerBasedShape;

public final class ShapeSet {
    public final CornerBasedShape large;
    public final CornerBasedShape medium;
    public final CornerBasedShape small;

    /**
     * Arguments run small, medium, large, the reverse of the field declaration order. None may be
     * null, because equals and hashCode call methods on each field.
     */
    public ShapeSet(CornerBasedShape small, CornerBasedShape medium, CornerBasedShape large) {
        this.small = small;
        this.medium = medium;
        this.large = large;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ShapeSet) {
                ShapeSet shapeSet = (ShapeSet)other;
                // Shapes are compared in the order small, medium, large, and the first mismatch
                // ends the check.
                return this.small.equals(shapeSet.small) && this.medium.equals(shapeSet.medium) && this.large.equals(shapeSet.large);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Equals ((small * 31) + medium) * 31 + large; for hashes 1, 2 and 3 that gives 33 * 31 +
        // 3 = 1026.
        return this.large.hashCode() + ((this.medium.hashCode() + (this.small.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Shapes(small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ")";
    }
}
