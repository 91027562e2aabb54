package com.valranor.android.core.subscription.model

import androidx.annotation.Keep

/** Pre cancel order request dto */
@Keep
data class PreCancelRequestDto(
    val platform: String,
)
