/*
 * Holds employee details decoded with kotlinx.serialization, where snake_case JSON keys map
 * through SerialName and the other keys match property names.
 */
package com.valranor.android.shared.auth.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with no default, so under default Json settings each key must appear,
 * though its value may be null.
 */
@Keep
@Serializable
data class TokenIdEmployeeInfo(
    val id: String?,
    val email: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val jobLocation: String?,
    val phone: String?,
    @SerialName("personal_phone_extension") val personalPhoneExtension: String?,
    @SerialName("personal_phone_number") val personalPhoneNumber: String?,
    @SerialName("is_franchise") val isFranchise: Boolean?,
    @SerialName("franchise_name") val franchiseName: String?,
    @SerialName("is_pip") val isPip: Boolean?,
)
