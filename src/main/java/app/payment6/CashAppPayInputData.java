/*
 * Mutable input holder with one flag for whether storing the payment method is selected. Equality
 * and hashing depend on that flag alone.
 */
package app.payment6;

import app.core.InputData;

import app.util.MiscUtils;

public final class CashAppPayInputData implements InputData {
    public boolean isStorePaymentSelected;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so null is unequal too.
        if (!(other instanceof CashAppPayInputData)) {
            return false;
        }
        CashAppPayInputData cashAppPayInputData = (CashAppPayInputData) other;
        return this.isStorePaymentSelected == cashAppPayInputData.isStorePaymentSelected;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals: true hashes to 1 and false to 0.
        return this.isStorePaymentSelected ? 1 : 0;
    }

    @Override
    public final String toString() {
        return MiscUtils.appendBoolChar(new StringBuilder("CashAppPayInputData(isStorePaymentSelected="), this.isStorePaymentSelected, ')');
    }
}
