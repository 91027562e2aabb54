/*
 * Wraps a single Plan; MarketConfiguration holds one as solleLix.
 */
package com.valranor.android.shared.common.domain.model.market

import androidx.annotation.Keep

@Keep
data class TelvaDex(
    val plan: Plan
)
