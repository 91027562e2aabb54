/*
 * Defines the request bodies for creating an account as a sealed family of serializable data
 * classes. Each variant carries the same ten profile, consent, channel and timestamp fields
 * declared on the interface. WithOtp adds an SMS code and WithSnaVerify adds a verification flag.
 * Keep stops code shrinking from removing these classes.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * When encoded through this interface's serializer, kotlinx adds a class discriminator naming the
 * variant; when encoded as a concrete class, it does not.
 */
@Serializable
@Keep
sealed interface CreateAccountPayload {
    val name: String
    val lastName: String
    val email: String
    val password: String
    val phoneNumber: String
    val marketLocale: String
    val emailOptIn: Boolean
    val smsOptIn: Boolean
    val channel: String
    val timestamp: Long

    @Serializable
    @Keep
    data class Default(
        override val name: String,
        override val lastName: String,
        override val email: String,
        override val password: String,
        override val phoneNumber: String,
        override val marketLocale: String,
        override val emailOptIn: Boolean,
        override val smsOptIn: Boolean,
        override val channel: String,
        override val timestamp: Long,
    ) : CreateAccountPayload

    /**
     * Opt-ins default to false and channel to "sms"; with default Json settings, values equal to
     * their defaults are left out of the output.
     */
    @Serializable
    @Keep
    data class WithOtp(
        override val name: String,
        override val lastName: String,
        override val email: String,
        override val password: String,
        override val phoneNumber: String,
        override val marketLocale: String,
        override val emailOptIn: Boolean = false,
        override val smsOptIn: Boolean = false,
        override val channel: String = "sms",
        override val timestamp: Long,
        val smsCode: String,
    ) : CreateAccountPayload

    /**
     * The snaVerify flag defaults to true, so under default Json settings it is only written when
     * it is false.
     */
    @Serializable
    @Keep
    data class WithSnaVerify(
        override val name: String,
        override val lastName: String,
        override val email: String,
        override val password: String,
        override val phoneNumber: String,
        override val marketLocale: String,
        override val emailOptIn: Boolean,
        override val smsOptIn: Boolean,
        override val channel: String,
        override val timestamp: Long,
        val snaVerify: Boolean = true,
    ) : CreateAccountPayload
}
