package com.valranor.android.core.subscription.model.baginfo

import androidx.annotation.Keep
import com.valranor.android.core.model.Price
import com.valranor.android.shared.api.domain.subscription.data.model.SubscriptionDetails

/** Bag tax info */
@Keep
data class BagInfo(
    /** Идентификатор корзины */
    val bagId: String,
    /** Данные о позициях в корзине */
    val lineItems: List<LineItem>,
    /** Детали подписки */
    val subscriptionDetails: SubscriptionDetails,
    /** Сумма без налога */
    val totalPrice: Price,
    /** Сумма с учетом налога */
    val taxedPrice: TaxedPrice?,
    /**
     * Опциональное поле.
     * true - платеж со скипом, false - обычный платеж, nullable - пока не выбрана подписка*/
    val isSkipPayment: Boolean? = null,
    /**
     * Данные о сумме следующего платежа */
    val nextBillingAmount: NextBillingAmount? = null
)
