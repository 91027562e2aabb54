/*
 * Pairs an UpdateType with its payload; nothing here checks that the two match.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class UpdateAction(
    val type: UpdateType,
    val payload: UpdatePayload,
)
