/*
 * Holds comment content tied to a resource by id and type, and every field defaults to null, so
 * payloads with missing keys still decode.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RequiredComment(
	val content: String? = null,
	val resourceId: String? = null,
	val resourceType: String? = null,
)
