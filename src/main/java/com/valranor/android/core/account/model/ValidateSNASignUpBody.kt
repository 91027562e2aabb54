/*
 * Matches ValidateSNASignInBody, except email has no default, so callers must pass it, even null.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep

@Keep
data class ValidateSNASignUpBody(
    val email: String?,
    val channel: String = "sna",
    val snaVerify: Boolean,
    val isUserRelogin: Boolean = false
)
