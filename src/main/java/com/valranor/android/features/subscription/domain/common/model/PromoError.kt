/*
 * Serializable error record with a code, several message texts, a name and a numeric status code.
 */
package com.valranor.android.features.subscription.domain.common.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PromoError(
    val code: String,
    val description: String,
    val friendly_message: String,
    val message: String,
    val name: String,
    val statusCode: Int
)
