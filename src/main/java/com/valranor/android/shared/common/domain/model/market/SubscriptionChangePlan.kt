/*
 * Optional header titles and bodies for upgrading and downgrading; each defaults to null and may
 * be absent.
 */
package com.valranor.android.shared.common.domain.model.market

import androidx.annotation.Keep

@Keep
data class SubscriptionChangePlan(
    val upgradeHeaderBody: String? = null,
    val upgradeHeaderTitle: String? = null,
    val downgradeHeaderBody: String? = null,
    val downgradeHeaderTitle: String? = null,
)
