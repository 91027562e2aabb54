/*
 * Holds one nullable flag for whether cutlery is added to an order.
 */
package com.valranor.android.core.clickandcollect.data.order

import androidx.annotation.Keep

@Keep
data class OrderDetails(val addCutlery: Boolean?)
