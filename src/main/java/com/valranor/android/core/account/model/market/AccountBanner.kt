/*
 * Holds the title, body and footer text of an account banner.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class AccountBanner(
    val body: String,
    val footer: String,
    val title: String
)
