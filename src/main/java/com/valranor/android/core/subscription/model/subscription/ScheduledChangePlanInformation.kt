package com.valranor.android.core.subscription.model.subscription

import androidx.annotation.Keep
import com.valranor.android.core.model.Price
import com.valranor.android.core.payment.model.amount.Currency
import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * Every field except isUpgrade defaults to null, so a payload carrying only isUpgrade still
 * decodes. The date field needs LocalDateSerializer because kotlinx.serialization has no built-in
 * serializer for LocalDate. Keep stops the class from being stripped or renamed at shrink time,
 * which would break serialization.
 */
@Serializable
@Keep
/**
 * Represents information about a scheduled plan change, which can be an upgrade or a downgrade.
 *
 * @param isUpgrade A boolean indicating whether the change is an upgrade or a downgrade.
 * @param currentMarket The current market, if applicable.
 * @param amountDue The amount due for the scheduled change, represented as a [Currency] object.
 * @param nextBillingDate The date of the next billing cycle, represented as a [LocalDate] object.
 * @param title The title of the scheduled plan change.
 * @param iconName The name of the icon associated with the plan change.
 * @param price The price associated with the scheduled plan change, represented as a [Price] object.
 */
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
