/*
 * Pairs an integer total with a list of items, unchecked against its size.
 */
package com.valranor.android.shared.copy.data.model

import androidx.annotation.Keep

@Keep
data class ContentfulTranslationCollection(
    val total: Int,
    val items: List<ContentfulItems>
)
