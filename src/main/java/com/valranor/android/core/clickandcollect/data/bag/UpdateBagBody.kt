/*
 * Wraps a single UpdateAction as a request body, so one body carries exactly one action.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class UpdateBagBody(
    val action: UpdateAction,
)
