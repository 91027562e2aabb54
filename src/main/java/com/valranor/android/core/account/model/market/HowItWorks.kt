/*
 * Holds a hero image, an intro title, three intro paragraph variants and a list of Feature values.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class HowItWorks(
    val features: List<Feature>,
    val heroImage: String,
    val introParagraph: String,
    val introParagraphNoTrial: String,
    val introParagraphDiscount: String,
    val introTitle: String,
)
