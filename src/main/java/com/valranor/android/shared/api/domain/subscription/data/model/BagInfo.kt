/*
 * Groups a bag's line items, subscription details and total price; taxedPrice must be passed even
 * when null, while the last two fields default to null.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep

import com.valranor.android.shared.common.domain.model.Price

@Keep
data class BagInfo(
    val bagId: String,
    val lineItems: List<LineItem>,
    val subscriptionDetails: SubscriptionDetails,
    val totalPrice: Price,
    val taxedPrice: TaxedPrice?,
    val isSkipPayment: Boolean? = null,
    val nextBillingAmount: NextBillingAmount? = null
)
