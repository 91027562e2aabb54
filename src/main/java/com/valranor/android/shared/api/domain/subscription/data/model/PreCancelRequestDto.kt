/*
 * Request model whose platform field defaults to "android" when omitted.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class PreCancelRequestDto(
    val platform: String = "android"
)
