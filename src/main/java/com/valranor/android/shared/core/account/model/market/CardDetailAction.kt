/*
 * Wraps one detail action type in a value that can travel as a Parcelable.
 */
package com.valranor.android.shared.core.account.model.market

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class CardDetailAction(val type: CardDetailActionType) : Parcelable
