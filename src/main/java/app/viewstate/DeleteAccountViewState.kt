/*
 * Holds the delete-account screen state. Its hand-written hashCode and toString add a constant
 * showError entry, always false, beside the five constructor properties.
 */
package app.viewstate

import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

/**
 * The generated equals still compares only the five properties. The constant last hash term keeps
 * equal states hashing equally.
 */
data class DeleteAccountViewState(
    val deleteAccount: E1_2<*>,
    val isConfirmDeleteAccount: Boolean,
    val isDeleteAccountSuccess: Boolean,
    val subscription: Subscription?,
    val logoutState: LogoutState
) {
    // Also mixes in the always-false showError flag that toString reports.
    override fun hashCode(): Int {
        var result = deleteAccount.hashCode()
        result = result * 31 + isConfirmDeleteAccount.hashCode()
        result = result * 31 + isDeleteAccountSuccess.hashCode()
        // A null subscription contributes 0, so the hash stays defined without a subscription.
        result = result * 31 + (subscription?.hashCode() ?: 0)
        result = result * 31 + logoutState.hashCode()
        return result * 31 + false.hashCode()
    }

    override fun toString(): String {
        return "DeleteAccountViewState(deleteAccount=$deleteAccount, isConfirmDeleteAccount=$isConfirmDeleteAccount, isDeleteAccountSuccess=$isDeleteAccountSuccess, subscription=$subscription, logoutState=$logoutState, showError=false)"
    }
}
