package com.valranor.android.shared.payment.data.model

import androidx.annotation.Keep

/**
 * Browser info sent with 3DS payment details.
 */
@Keep
data class BrowserInfo(
    val userAgent: String
)
