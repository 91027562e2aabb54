/*
 * Carries one isEnabled flag, kept intact from code shrinking by @Keep.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class Loyalty(
    val isEnabled: Boolean,
)
