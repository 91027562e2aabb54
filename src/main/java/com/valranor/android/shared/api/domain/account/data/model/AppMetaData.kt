/*
 * Plain record of locale, pret_id, phone number and an SMS flag defaulting to false.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep

@Keep
data class AppMetaData(
    val locale: String,
    val pret_id: String,
    val phone_number: String,
    val sms_verified:Boolean = false
)
