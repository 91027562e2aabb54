/*
 * Wraps the list of ContentfulItems that makes up the digital asset collection.
 */
package com.valranor.android.shared.copy.data.model

import androidx.annotation.Keep

@Keep
data class ContentfulDigitalAssetCollection(
    val items: List<ContentfulItems>
)
