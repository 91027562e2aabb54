/*
 * Holds an employee's name, contact, job location and image fields for serialization. Every field
 * has a default, so decoding accepts JSON that omits any key.
 */
package com.valranor.android.shared.account.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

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
