/*
 * Comment payload whose fields are all nullable and default to null, so decoding accepts JSON with
 * any key absent.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CommentResponse(
  val commentId: String? = null,
  val addedBy: String? = null, val resourceId: String? = null,
  val resourceType: String? = null,
  val content: String? = null,
  val createdAt: Long? = null
)
