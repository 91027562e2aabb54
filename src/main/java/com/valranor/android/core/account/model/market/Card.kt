/*
 * Holds one card's image, title, subtitle and the action it triggers.
 */
package com.valranor.android.core.account.model.market

import androidx.annotation.Keep

@Keep
data class Card(
    val image: String,
    val subtitle: String,
    val title: String,
    val action: CardActionType
)
