package com.valranor.android.core.subscription.model.baginfo

import androidx.annotation.Keep
import com.valranor.android.core.model.DiscPrice
import com.valranor.android.core.model.Price

/** LineItem with tax */
@Keep
data class LineItem(
    /** Название позиции */
    val name: String,
    /** Цена */
    val price: Price,
    /** Количество */
    val quantity: Int,
    /** Артикул */
    val sku: String,
    /** Цена с учетом налога */
    val totalPrice: Price,
    val discount: DiscPrice?
)
