/*
 * Describes one issued reward with its campaign, status and string-typed dates.
 */
package com.valranor.android.shared.api.domain.wallet.data.model

import androidx.annotation.Keep

@Keep
data class Reward(
    val campaignId: Int,
    val status: Status,
    val dateIssued: String,
    val expiryDate: String,
    val dateRedeemed: String?,
) {
    /**
     * A reward has only two states: ACTIVE or USED.
     */
    @Keep
    enum class Status {
        ACTIVE,
        USED,
    }
}
