/*
 * Wraps a loaded profile as the success case of ResultState.
 */
package account.profile

import com.valranor.android.shared.account.domain.model.Profile

data class ProfileSuccess(val profile: Profile) : ResultState() {
    override fun toString(): String = "Success(profile=$profile)"
}
