/*
 * Wraps one UpdateAction as the body's only field.
 */
package com.valranor.android.shared.api.domain.bag.data.model

import androidx.annotation.Keep

@Keep
data class UpdateBagBody(
    val action: UpdateAction,
)
