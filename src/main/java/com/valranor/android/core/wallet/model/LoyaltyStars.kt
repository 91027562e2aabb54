/*
 * Pairs a total star count with a required count; nothing here checks either value.
 */
package com.valranor.android.core.wallet.model

import androidx.annotation.Keep

@Keep
data class LoyaltyStars(
    val totalStars: Int,
    val requiredStars: Int
)
