/*
 * Carries a single mobile wallet string, protected from shrinker renaming.
 */
package com.valranor.android.shared.api.domain.wallet.data.model

import androidx.annotation.Keep

@Keep
data class MobileWalletDto(val mobileWallet: String)
