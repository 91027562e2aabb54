/*
 * Account metadata with locale, identifiers and phone; sms_verified defaults false.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep

@Keep
data class AppMetaData(
    val locale: String,
    val pret_id: String,
    val phone_number: String,
    val sms_verified: Boolean = false
)
