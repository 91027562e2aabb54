/*
 * Two price kinds, tax inclusive or exclusive; constant names stay lowercase.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
enum class PriceType {
    taxInclusive,
    taxExclusive
}
