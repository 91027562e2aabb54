/*
 * Holds the sign-up title and sign-up error message texts.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class Wallet(
    val signUpTitle: String,
    val signUpErrorMessage: String,
)
