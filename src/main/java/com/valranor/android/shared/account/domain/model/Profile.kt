/*
 * Holds a user's account profile for kotlinx.serialization, nesting optional employee details and
 * a list of roles.
 */
package com.valranor.android.shared.account.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * The fields before employeeInfo have no defaults, so decoding fails if any of them is missing.
 * employeeInfo and userRole become null when absent.
 */
@Serializable
@Keep
data class Profile(
    val email: String,
    val lastName: String,
    val firstName: String,
    val name: String,
    val emailVerified: Boolean,
    val phoneNumber: String,
    val createdAt: String,
    val updatedAt: String,
    val lastLogin: String,
    val loginCount: Long,
    val locale: String,
    @Serializable val employeeInfo: EmployeeInfo? = null,
    @Serializable val userRole: List<UserRole>? = null
)
