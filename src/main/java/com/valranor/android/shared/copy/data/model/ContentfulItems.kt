/*
 * Carries an id, a slug, and text plus an asset for each of GB, US and FR.
 */
package com.valranor.android.shared.copy.data.model

import androidx.annotation.Keep

@Keep
data class ContentfulItems(
    val id: String?,
    val plainGB: String? = "",
    val plainUS: String? = "",
    val plainFR: String? = "",
    val slug: String? = "",
    val assetGB: ContentfulDigitalAsset?,
    val assetUS: ContentfulDigitalAsset?,
    val assetFR: ContentfulDigitalAsset?
)
