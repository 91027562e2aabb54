/*
 * Closed set of two bodies sharing channel and relogin flag, so a when over them needs no else.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep

@Keep
sealed interface ValidateSignInBody {

    val channel: String
    val isUserRelogin: Boolean

    @Keep
    data class Default(
        override val channel: String,
        override val isUserRelogin: Boolean
    ) : ValidateSignInBody

    /**
     * Only variant carrying smsCode, with no defaults.
     */
    @Keep
    data class WithOtp(
        override val channel: String,
        override val isUserRelogin: Boolean,
        val smsCode: String
    ) : ValidateSignInBody
}
