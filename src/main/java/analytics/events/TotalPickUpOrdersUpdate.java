/*
 * Immutable update value carrying a pick-up order count as an int. equals and hashCode look only
 * at that count, and toString hands the formatting to BitMixer.describeInt.
 */
package analytics.events;

import util.BitMixer;

public final class TotalPickUpOrdersUpdate extends UserUpdate {
    public final int totalPickUpOrders;

    public TotalPickUpOrdersUpdate(int i) {
        this.totalPickUpOrders = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TotalPickUpOrdersUpdate)) {
            return false;
        }
        TotalPickUpOrdersUpdate totalPickUpOrdersUpdate = (TotalPickUpOrdersUpdate) obj;
        return this.totalPickUpOrders == totalPickUpOrdersUpdate.totalPickUpOrders;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(this.totalPickUpOrders);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The prefix string and closing parenthesis wrap the count, while BitMixer decides how the
        // int itself is rendered.
        return BitMixer.describeInt(this.totalPickUpOrders, "UpdateTotalPickUpOrders(totalPickUpOrders=", ")");
    }
}
