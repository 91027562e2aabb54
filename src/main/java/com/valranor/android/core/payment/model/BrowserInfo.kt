/*
 * Wraps a single user-agent string as browser information.
 */
package com.valranor.android.core.payment.model

import androidx.annotation.Keep

@Keep
data class BrowserInfo(
    val userAgent: String
)
