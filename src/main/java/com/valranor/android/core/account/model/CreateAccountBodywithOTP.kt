/*
 * Sign-up payload like CreateAccountBody plus an smsCode, but not Parcelable.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep

/**
 * Channel defaults to "sms"; smsCode and timestamp follow defaulted parameters, so skipping any
 * default requires named arguments.
 */
@Keep
data class CreateAccountBodywithOTP(
    override val name: String,
    override val lastName: String,
    override val email: String,
    override val password: String,
    override val phoneNumber: String,
    override val marketLocale: String,
    override val emailOptIn: Boolean = false,
    override val smsOptIn: Boolean = false,
    override val channel: String = "sms",
    val smsCode: String,
    override val timestamp: Long
) : CreateAccountPayLoad()
