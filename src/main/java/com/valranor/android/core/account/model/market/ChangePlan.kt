/*
 * Carries optional upgrade and downgrade header titles and bodies, each null unless supplied.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class ChangePlan(
    val upgradeHeaderBody: String? = null,
    val upgradeHeaderTitle: String? = null,
    val downgradeHeaderBody: String? = null,
    val downgradeHeaderTitle: String? = null,
)
