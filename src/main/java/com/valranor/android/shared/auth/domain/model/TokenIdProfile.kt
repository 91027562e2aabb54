/*
 * Holds user profile fields and token claims (issuer, audience, issued-at, expiry, subject) as one
 * serializable value; every field is nullable and timestamps stay strings.
 */
package com.valranor.android.shared.auth.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class TokenIdProfile(
    val givenName: String?,
    val familyName: String?,
    val nickname: String?,
    val name: String?,
    val picture: String?,
    val locale: String?,
    val updatedAt: String?,
    val email: String?,
    val emailVerified: Boolean?,
    val phoneNumber: String?,
    val roles: List<String>?,
    val pretId: String?,
    val createdAt: String?,
    val employeeInfo: TokenIdEmployeeInfo?,
    val iss: String?,
    val aud: String?,
    val iat: String?,
    val exp: String?,
    val sub: String?,
)
