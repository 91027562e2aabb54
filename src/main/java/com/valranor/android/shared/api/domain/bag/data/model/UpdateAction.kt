/*
 * Pairs an UpdateType with an UpdatePayload; nothing here checks that they match.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class UpdateAction(
    val type: UpdateType,
    val payload: UpdatePayload,
)
