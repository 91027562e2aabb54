/*
 * Models a bottle deposit price as a serializable record whose fields may each be absent from
 * input and are keyed by their own names.
 */
package com.valranor.android.core.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BottleDepositPrice(
    @SerialName("centAmount")
    val centAmount: Int? = null,
    @SerialName("currencyCode")
    val currencyCode: String? = null,
    @SerialName("fractionDigits")
    val fractionDigits: Int? = null,
    @SerialName("localisedPrice")
    val localisedPrice: String? = null,
    @SerialName("type")
    val type: String? = null
) {
    companion object {
        fun createDefault(): BottleDepositPrice {
            // Gives zero cents in USD with zero fraction digits and empty strings, so no field is
            // null.
            return BottleDepositPrice(
                0,
                "USD",
                0,
                "",
                ""
            )
        }
    }
}
