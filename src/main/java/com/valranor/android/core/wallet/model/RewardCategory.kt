/*
 * Describes a reward category with an optional description, an external id and a nested image
 * whose alt text is optional.
 */
package com.valranor.android.core.wallet.model

import androidx.annotation.Keep

@Keep
data class RewardCategory(
    val name: String,
    val description: String?,
    val externalId: String,
    val image: Image
) {

    @Keep
    data class Image(
        val src: String,
        val alt: String?
    )
}
