/*
 * Request body where only snaVerify must be supplied; channel defaults to "sna".
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep

@Keep
data class ValidateSNASignInBody(
    val email: String? = null,
    val channel: String = "sna",
    val snaVerify: Boolean,
    val isUserRelogin: Boolean = false
)
