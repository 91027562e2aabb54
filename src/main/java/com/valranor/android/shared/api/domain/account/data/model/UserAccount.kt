/*
 * Holds a user's profile fields plus app and user metadata; emailVerified defaults to false when
 * omitted.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep

@Keep
data class UserAccount(
    val _id: String,
    val givenName: String,
    val familyName: String,
    val name: String,
    val emailVerified: Boolean = false,
    val email: String,
    val appMetadata: AppMetaData,
    val userMetadata: UserMetaData
)
