/*
 * Holds a single required image URL string, kept from shrinking by @Keep.
 */
package com.valranor.android.shared.api.domain.account.data.model

import androidx.annotation.Keep

@Keep
data class CdnImage(
    val imageUrl: String,
)
