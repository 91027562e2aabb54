/*
 * Builds the current profile by laying the auth repository's remote profile info over the locally
 * saved profile, field by field, and copies any remote pretId into both session stores. A merged
 * profile that needs no employee sync is written to both account sources and returned; otherwise
 * ProfileEmployeeSync.updateProfile takes it and its result is returned.
 */
package account.profile

import app.account.AccountRepository
import auth.AuthRepository
import com.valranor.android.shared.account.domain.model.EmployeeInfo
import com.valranor.android.shared.account.domain.model.Profile
import session.LocaleSource

class ProfileLoader(
    private val accountApi: AuthRepository,
    private val localStore: AccountRepository,
    private val nextStep: ProfileEmployeeSync,
    private val sessionStore: LocaleSource
) {
    suspend fun loadProfile(): Profile {
        // With no saved profile, a default of empty strings, false and 0L gives every field below
        // a fallback.
        val savedProfile = localStore.getProfile() ?: Profile("", "", "", "", false, "", "", "", "", 0L, "")
        val profileInfo = accountApi.getProfile()
        // The id token's pret id is the customer's public id that the wallet's QR code encodes.
        profileInfo?.pretId?.let { sessionStore.primaryStore.setPublicPretId(it); sessionStore.secondaryStore.setPublicPretId(it) }

        // Each field prefers the remote value and falls back to the saved one; if profileInfo
        // itself is null, every field keeps its saved value.
        val email = profileInfo?.email ?: savedProfile.email
        val lastName = profileInfo?.familyName ?: savedProfile.lastName
        val firstName = profileInfo?.givenName ?: savedProfile.firstName
        val name = profileInfo?.name ?: savedProfile.name
        val emailVerified = profileInfo?.emailVerified ?: savedProfile.emailVerified
        val phoneNumber = profileInfo?.phoneNumber ?: savedProfile.phoneNumber
        val createdAt = profileInfo?.createdAt ?: savedProfile.createdAt
        val updatedAt = profileInfo?.updatedAt ?: savedProfile.updatedAt
        val locale = profileInfo?.locale ?: savedProfile.locale

        val employeeData = profileInfo?.employeeInfo
        // Employee info merges field by field onto the saved info, or onto a new EmployeeInfo when
        // none was saved; without remote employee info, the saved value passes through unchanged.
        val employeeInfo = if (employeeData != null) {
            val col = savedProfile.employeeInfo ?: EmployeeInfo()
            col.copy(
                email = employeeData.email ?: col.email,
                firstName = employeeData.firstName ?: col.firstName,
                id = employeeData.id ?: col.id,
                jobLocation = employeeData.jobLocation ?: col.jobLocation,
                lastName = employeeData.lastName ?: col.lastName,
                middleName = employeeData.middleName ?: col.middleName,
                phone = employeeData.phone ?: col.phone,
                is_franchise = employeeData.isFranchise ?: col.is_franchise,
                is_pip = employeeData.isPip ?: col.is_pip
            )
        } else savedProfile.employeeInfo

        // Each remote role string fills all three UserRole fields; a null role list keeps the
        // saved roles, while an empty list replaces them with an empty one.
        val userRole = profileInfo?.roles?.map {
            com.valranor.android.shared.account.domain.model.UserRole(it, it, it)
        } ?: savedProfile.userRole

        val profile = savedProfile.copy(
            email = email, lastName = lastName, firstName = firstName, name = name, emailVerified = emailVerified,
            phoneNumber = phoneNumber, createdAt = createdAt, updatedAt = updatedAt, locale = locale,
            employeeInfo = employeeInfo, userRole = userRole
        )

        if (!profile.needsEmployeeSync()) {
            localStore.localSource.setProfile(profile)
            localStore.remoteSource.setProfile(profile)
            return profile
        }

        return nextStep.updateProfile(profile)
    }
}
