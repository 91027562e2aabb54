/*
 * Fetches a value from the sign-in repository and, on success, sets its CDN image URL as the
 * profile's employee image. On error the profile is kept as it was. Either way the resulting
 * profile is written to the local and then the remote source and returned.
 */
package account.profile

import com.valranor.android.shared.account.domain.model.Profile
import com.valranor.android.shared.api.domain.account.data.model.CdnImage

import app.error.ApiError
import app.error.ApiSuccess
import app.common.DeviceInfo
import app.account.AccountRepository
import account.calls.SignInRepository

class ProfileEmployeeSync(
    private val employeeInfoSource: SignInRepository,
    private val profileRepository: AccountRepository,
    deviceInfo: DeviceInfo
) {
    internal suspend fun updateProfile(profile: Profile): Profile {
        val profile1 = when (val result = employeeInfoSource.fetchSessionToken()) {
            is ApiSuccess -> profile.copy(
                employeeInfo = profile.employeeInfo?.copy(
                    profileImage = (result.data as CdnImage).imageUrl
                )
            )
            is ApiError -> profile
        }
        // persist the updated profile in both sources
        profileRepository.localSource.setProfile(profile1)
        profileRepository.remoteSource.setProfile(profile1)
        return profile1
    }
}
