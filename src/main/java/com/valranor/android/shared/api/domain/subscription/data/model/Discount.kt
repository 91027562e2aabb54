/*
 * Plain data class, not marked Serializable, that pairs a TaxeAmount with a description.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class Discount(val amount: TaxeAmount, val description: String)
