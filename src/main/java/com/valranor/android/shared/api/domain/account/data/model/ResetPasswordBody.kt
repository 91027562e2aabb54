/*
 * Wraps a single email address string in a data class kept by @Keep.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep

@Keep
data class ResetPasswordBody(
    val email: String
)
