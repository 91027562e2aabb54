/*
 * A CardDetailActionType carrying a title and url, with parcel code generated by @Parcelize.
 */
package com.valranor.android.shared.core.account.model.market

import com.valranor.android.shared.core.account.model.market.CardDetailActionType
import kotlinx.parcelize.Parcelize

@Parcelize
public data class WebLink(
    val title: String,
    val url: String,
) : CardDetailActionType()
