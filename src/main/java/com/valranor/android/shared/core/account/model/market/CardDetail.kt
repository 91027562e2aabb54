/*
 * Holds a card detail page, made up of a title, an image, optional text below the call to action,
 * an action and body sections, as a CardActionType that @Parcelize lets Android pass between
 * components.
 */
package com.valranor.android.shared.core.account.model.market

import android.os.Parcelable
import com.valranor.android.shared.core.account.model.market.CardActionType
import com.valranor.android.shared.core.account.model.market.CardDetailAction
import com.valranor.android.shared.core.account.model.market.CardDetailBodySection
import kotlinx.parcelize.Parcelize

@Parcelize
public data class CardDetail(
    val title: String,
    val image: String,
    val textBelowCta: String?,
    val action: CardDetailAction,
    val body: ArrayList<CardDetailBodySection>,
) : CardActionType(), Parcelable
