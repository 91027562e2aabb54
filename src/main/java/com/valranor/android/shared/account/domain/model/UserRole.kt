/*
 * Serializable role record; id, name and description each default to null, so any may be missing.
 */
package com.valranor.android.shared.account.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UserRole(
    val description: String? = null,
    val id: String? = null,
    val name: String? = null
)
