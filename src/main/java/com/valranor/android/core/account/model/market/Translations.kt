/*
 * Wraps a single Data value, and @Keep protects it from shrinker renaming.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class Translations(
    val data: Data
)
