/*
 * Wraps a single URL string, which may be null.
 */
package com.valranor.android.features.wallet.domain.model

import androidx.annotation.Keep

@Keep
data class WalletUrl(val urlString: String?)
