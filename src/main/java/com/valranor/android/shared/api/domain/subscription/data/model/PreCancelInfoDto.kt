/*
 * Holds pre-cancel details as strings; each field defaults to empty, so any of them can be omitted
 * when constructing.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

@Keep
data class PreCancelInfoDto(
    val id: String = "",
    val type: String = "",
    val url: String = "",
    val state: String = "",
    val embed: String = "",
    val created_at: String = "",
    val expires_at: String = "",
    val obje: String = "",
)
