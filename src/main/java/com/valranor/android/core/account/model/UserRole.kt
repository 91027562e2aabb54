/*
 * Holds a role as three optional strings, each null when not given.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UserRole(
    val description: String? = null,
    val id: String? = null,
    val name: String? = null
)
