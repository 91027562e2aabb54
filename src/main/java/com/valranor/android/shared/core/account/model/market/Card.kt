/*
 * Groups a card's image, title and subtitle strings with its action type.
 */
package com.valranor.android.shared.core.account.model.market

import androidx.annotation.Keep

@Keep
data class Card(
    val image: String,
    val subtitle: String,
    val title: String,
    val action: CardActionType
)
