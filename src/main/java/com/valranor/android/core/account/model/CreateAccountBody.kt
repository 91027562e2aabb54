/*
 * Sign-up payload filling CreateAccountPayLoad's fields, made Parcelable through @Parcelize so
 * Android components can pass it.
 */
package com.valranor.android.core.account.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Both opt-ins default to false, but channel and timestamp come after them, so callers skipping
 * the opt-ins must name later arguments.
 */
@Keep
@Parcelize
data class CreateAccountBody(
    override val name: String,
    override val lastName: String,
    override val email: String,
    override val password: String,
    override val phoneNumber: String,
    override val marketLocale: String,
    override val emailOptIn: Boolean = false,
    override val smsOptIn: Boolean = false,
    override val channel: String,
    override val timestamp: Long
) : CreateAccountPayLoad(), Parcelable
