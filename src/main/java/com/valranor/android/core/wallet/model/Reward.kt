/*
 * Records a campaign reward with its status and date strings, where the redemption date may be
 * absent.
 */
package com.valranor.android.core.wallet.model

import androidx.annotation.Keep

@Keep
data class Reward(
    val campaignId: Int,
    val status: Status,
    val dateIssued: String,
    val expiryDate: String,
    val dateRedeemed: String?
) {

    @Keep
    enum class Status {
        /**
         * A when over Status needs only these two branches to be exhaustive.
         */
        ACTIVE, USED
    }
}
