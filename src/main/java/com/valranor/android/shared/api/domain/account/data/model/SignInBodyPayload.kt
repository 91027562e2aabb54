/*
 * Models request bodies for signing in as a sealed set of four variants that all carry email,
 * password and timestamp. Each variant is both kotlinx-serializable and parcelable, so the same
 * object can be encoded and passed between Android components. They differ only in extra fields: a
 * defaulted channel, an SMS code plus channel, a defaulted verification flag, or none.
 */
package com.valranor.android.shared.api.domain.account.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
sealed interface SignInBodyPayload : Parcelable {
    val email: String
    val password: String
    val timestamp: Long

    @Keep
    @Serializable
    @Parcelize
    data class SignIn(
        override val email: String,
        override val password: String,
        override val timestamp: Long,
        val channel: String = "sms"
    ) : SignInBodyPayload

    @Keep
    @Serializable
    @Parcelize
    data class WithOtp(
        override val email: String,
        override val password: String,
        override val timestamp: Long,
        val channel: String = "sms",
        val smsCode: String
    ) : SignInBodyPayload

    @Keep
    @Serializable
    @Parcelize
    data class SnaVerify(
        override val email: String,
        override val password: String,
        override val timestamp: Long,
        val channel: String = "sna",
        val snaVerify: Boolean = true
    ) : SignInBodyPayload

    @Keep
    @Serializable
    @Parcelize
    data class SignUp(
        override val email: String,
        override val password: String,
        override val timestamp: Long,
    ) : SignInBodyPayload

    /**
     * Empty companion object lets extension functions be declared on the interface itself.
     */
    companion object
}
