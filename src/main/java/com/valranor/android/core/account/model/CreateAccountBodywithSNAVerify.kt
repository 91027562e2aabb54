/*
 * Carries every account-creation field that CreateAccountPayLoad requires, plus an extra snaVerify
 * flag.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep

/**
 * When callers leave them out, both opt-in flags default to false and snaVerify defaults to true.
 */
@Keep
data class CreateAccountBodywithSNAVerify(
    override val name: String,
    override val lastName: String,
    override val email: String,
    override val password: String,
    override val phoneNumber: String,
    override val marketLocale: String,
    override val emailOptIn: Boolean = false,
    override val smsOptIn: Boolean = false,
    override val channel: String,
    val snaVerify: Boolean = true,
    override val timestamp: Long
) : CreateAccountPayLoad()
