/*
 * Wraps a single mobile wallet string, kept intact by the Keep annotation during shrinking.
 */
package com.valranor.android.core.wallet.data

import androidx.annotation.Keep

@Keep
data class MobileWalletDto(
    val mobileWallet: String,
)
