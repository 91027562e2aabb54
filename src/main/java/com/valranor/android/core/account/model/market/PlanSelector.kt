/*
 * Holds a plan title plus optional tax region title and body texts.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class PlanSelector(
    val planTitle: String,
    val taxRegionTitle: String?,
    val taxRegionBody: String?,
)
