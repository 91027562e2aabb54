/*
 * Holds token response fields, and kotlinx serialization uses these snake_case property names as
 * the keys; expires_in is a Long.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RefreshTokenCredentials(
    val access_token: String,
    val id_token: String,
    val scope: String,
    val token_type: String,
    val expires_in: Long
)
