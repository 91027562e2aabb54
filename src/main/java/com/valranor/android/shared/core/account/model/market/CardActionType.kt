/*
 * Declares an empty sealed root; subclasses must share this package and module.
 */
package com.valranor.android.shared.core.account.model.market

import androidx.annotation.Keep

@Keep
sealed class CardActionType
