/*
 * Has exactly two constants, so name() and valueOf() use these lowercase spellings.
 */
package com.valranor.android.core.subscription.model.subscriptionbag

import androidx.annotation.Keep

@Keep
enum class PriceType {
    taxInclusive,
    taxExclusive
}
