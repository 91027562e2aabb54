/*
 * Wraps a single shop identifier string in a value-compared data class.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class UpdateShopReq(val shopId: String)
