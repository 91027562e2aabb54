/*
 * Wraps a single refresh token string in a data class kept by @Keep.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep

@Keep
data class RefreshTokenBody(
    val refreshToken: String
)
