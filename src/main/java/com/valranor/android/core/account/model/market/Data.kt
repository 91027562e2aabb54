/*
 * Wraps one required TranslationCollection with no default value or other fields.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class Data(
    val translationCollection: TranslationCollection,
)
