/*
 * Wraps a single email string; @Keep preserves it under code shrinking.
 */
package com.valranor.android.core.account.model

import androidx.annotation.Keep

@Keep
data class ResetPasswordBody(
        val email : String
)
