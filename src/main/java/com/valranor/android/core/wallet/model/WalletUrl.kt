/*
 * Wraps a nullable URL string; unlike the reward models, it is not marked Serializable.
 */
package com.valranor.android.core.wallet.model

import androidx.annotation.Keep

@Keep
data class WalletUrl(
    val urlString: String?
)
