/*
 * Holds a scheduled plan change for kotlinx serialization; only isUpgrade is required, so every
 * other field may be missing from the input and then stays null.
 */
package com.valranor.android.shared.api.domain.subscription.data.model

import androidx.annotation.Keep
import com.valranor.android.shared.api.domain.common.data.model.Currency
import com.valranor.android.shared.api.domain.subscription.domain.model.LocalDateSerializer
import com.valranor.android.shared.common.domain.model.Price
import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * nextBillingDate is read and written through LocalDateSerializer.
 */
@Keep
@Serializable
data class ScheduledChangePlanInformation(
    val isUpgrade: Boolean,
    val currentMarket: String? = null,
    val amountDue: Currency? = null,
    @Serializable(with = LocalDateSerializer::class)
    val nextBillingDate: LocalDate? = null,
    val title: String? = null,
    val iconName: String? = null,
    val price: Price? = null
)
