/*
 * Carries a shop's contact phone, and it is empty when built without a value.
 */
package com.valranor.android.shared.api.domain.shop.data.model

import androidx.annotation.Keep

@Keep
data class ShopContact(
    val phone: String = "",
)
