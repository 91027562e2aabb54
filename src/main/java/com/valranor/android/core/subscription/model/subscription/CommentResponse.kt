/*
 * Serializable comment record tied to a resource.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when any key is missing.
 */
@Serializable
@Keep
data class CommentResponse(
    var commentId: String? = null,
    var addedBy: String? = null,
    var resourceId: String? = null,
    var resourceType: String? = null,
    var content: String? = null,
    var createdAt: Long? = null
)
