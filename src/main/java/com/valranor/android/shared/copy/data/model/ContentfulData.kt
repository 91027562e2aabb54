/*
 * Pairs the translation collection with the native app digital asset collection; neither may be
 * null.
 */
package com.valranor.android.shared.copy.data.model

import androidx.annotation.Keep

@Keep
data class ContentfulData(
    val translationCollection: ContentfulTranslationCollection,
    val nativeAppDigitalAssetCollection: ContentfulDigitalAssetCollection,
)
