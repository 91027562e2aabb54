/*
 * Serializable user contact details with an SNA verification flag.
 */
package com.valranor.android.shared.account.domain.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode.
 */
@Serializable
@Keep
data class SNAVerifiedUser(
    val email: String? = null,
    val phoneNumber: String? = null,
    val isSNAVerified: Boolean = false,
)
