/*
 * Describes a reward category: its name, optional description, external id and image.
 */
package com.valranor.android.shared.api.domain.wallet.data.model

import androidx.annotation.Keep

@Keep
data class RewardCategory(
    val name: String,
    val description: String?,
    val externalId: String,
    val image: Image
) {
    /**
     * Image source with optional alt text.
     */
    @Keep
    data class Image(
        val src: String,
        val alt: String?
    )
}
