package com.valranor.android.core.account.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * EmployeeInfo has information about the employee.
 */
@Serializable
@Keep
data class EmployeeInfo(
    val email: String? = null,
    val firstName: String? = null,
    val id: String? = null,
    val jobLocation: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val phone: String? = null,
    val profileImage: String? = null,
    val is_franchise: Boolean = false,
    val is_pip: Boolean = false
)
