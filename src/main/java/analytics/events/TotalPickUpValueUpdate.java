/*
 * Immutable update value carrying a pick-up total as a double, with equals, hashCode and toString
 * all based on that one number.
 */
package analytics.events;

public final class TotalPickUpValueUpdate extends UserUpdate {
    public final double totalPickUpValue;

    public TotalPickUpValueUpdate(double d) {
        this.totalPickUpValue = d;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TotalPickUpValueUpdate)) {
            return false;
        }
        TotalPickUpValueUpdate totalPickUpValueUpdate = (TotalPickUpValueUpdate) obj;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // keeps equals consistent with Double.hashCode.
        return Double.compare(this.totalPickUpValue, totalPickUpValueUpdate.totalPickUpValue) == 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Double.hashCode(this.totalPickUpValue);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "UpdateTotalPickUpValue(totalPickUpValue=" + this.totalPickUpValue + ")";
    }
}
