/*
 * Data holder whose channel defaults to "sna"; only snaVerify lacks a default.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep

@Keep
data class ValidateSNASignInBody(
    val email: String? = null,
    val channel: String = "sna",
    val snaVerify: Boolean,
    val isUserRelogin: Boolean = false,
)
