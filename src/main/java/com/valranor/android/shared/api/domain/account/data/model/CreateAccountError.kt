/*
 * Describes an account-creation error with optional code, messages, policy, URL and phone number;
 * every field has a default.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep

/**
 * statusCode defaults to 0 and fromSandbox to false; all other fields default to null.
 */
@Keep
data class CreateAccountError(
    val code: String? = null,
    val error: String? = null,
    val name: String? = null,
    val message: String? = null,
    val friendly_message: String? = null,
    val description: String? = null,
    val policy: String? = null,
    val url: String? = null,
    val statusCode:Int = 0,
    val fromSandbox:Boolean = false,
    val phone_number: String? = null,
)
