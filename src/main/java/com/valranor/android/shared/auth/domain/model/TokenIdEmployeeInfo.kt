package com.valranor.android.shared.auth.domain.model

import androidx.annotation.Keep
import on.Serializable

/**
 * Every field is nullable so decoding still works when the token leaves a claim out.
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
    val personalPhoneExtension: String?,
    val personalPhoneNumber: String?,
    val isFranchise: Boolean?,
    val franchiseName: String?,
    val isPip: Boolean?,
)
