/*
 * Holds email and SMS opt-in flags, both false unless given.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep

@Keep
data class UserMetaData(
    val emailOptIn: Boolean = false,
    val smsOptIn: Boolean = false
)
