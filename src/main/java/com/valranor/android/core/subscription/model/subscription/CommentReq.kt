/*
 * Mutable serializable request holding a comment's text and the resource it targets.
 */
package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
public data class CommentReq(
    var content: String? = null,
    var resourceId: String? = null,
    var resourceType: String? = null
)
