/*
 * Holds account-creation error details. Every property has a default (strings null, statusCode 0,
 * fromSandbox false), so an instance can be built from partial data.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep

@Keep
@Suppress("PropertyName")
data class CreateAccountError(
    val error: String? = null,
    val name: String? = null,
    val code: String? = null,
    val message: String? = null,
    val friendly_message: String? = null,
    val description: String? = null,
    val policy: String? = null,
    val url: String? = null,
    val statusCode: Int = 0,
    val fromSandbox: Boolean = false,
    val phone_number: String? = null
)
