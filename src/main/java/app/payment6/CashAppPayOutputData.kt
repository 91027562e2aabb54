/*
 * Output state of the Cash App Pay component: optional authorization data and whether storing the
 * payment was chosen, with value equality over both fields.
 */
package app.payment6

import app.prerequisite.ConstraintAnchor
import componentbase.OutputData

class CashAppPayOutputData(
    val authorizationData: ConstraintAnchor? = null,
    val isStorePaymentSelected: Boolean = false
) : OutputData {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CashAppPayOutputData) {
            return false
        }
        if (isStorePaymentSelected != other.isStorePaymentSelected) {
            return false
        }
        return authorizationData == other.authorizationData
    }

    override fun hashCode(): Int {
        // Example: selected with null data hashes to 1*31+0 = 31; equal objects give equal hashes.
        return (if (isStorePaymentSelected) 1 else 0) * 31 + (authorizationData?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "CashAppPayOutputData(isStorePaymentSelected=$isStorePaymentSelected, authorizationData=$authorizationData)"
    }
}
