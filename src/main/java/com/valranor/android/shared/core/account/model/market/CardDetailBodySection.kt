/*
 * Pairs a section title with its body text, parcelable for passing between components.
 */
package com.valranor.android.shared.core.account.model.market

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class CardDetailBodySection(val title: String, val body: String) : Parcelable
