/*
 * Serializable token bundle whose snake_case property names serve directly as encoded keys,
 * without renaming annotations.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UserCredentials(
    val access_token: String,
    val refresh_token: String,
    val id_token: String,
    val scope: String,
    val token_type: String,
    val expires_in: Long,
    val logged_in: Long
)
