/*
 * Carries only an optional subscription code for an order.
 */
package com.valranor.android.core.clickandcollect.data.bag

import androidx.annotation.Keep

@Keep
data class OrderDetails(val subscriptionCode: String?)
