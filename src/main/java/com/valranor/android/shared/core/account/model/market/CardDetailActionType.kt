/*
 * Sealed Parcelable root; subclasses must share this package and module.
 */
package com.valranor.android.shared.core.account.model.market

import android.os.Parcelable

import androidx.annotation.Keep

@Keep
sealed class CardDetailActionType : Parcelable
