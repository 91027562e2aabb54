/*
 * Wraps one flag that says whether the QR code should be refreshed.
 */
package com.valranor.android.core.wallet.model

import androidx.annotation.Keep

@Keep
data class RefreshQRCode(
    val shouldRefreshQRCode: Boolean
)
