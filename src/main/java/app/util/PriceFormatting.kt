package app.util

import com.valranor.android.shared.common.domain.model.Price
import java.text.NumberFormat
import java.util.Currency

/** A price as money in its currency, in the device's locale: 450 pence is "£4.50". */
fun formatPrice(price: Price): String =
    NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(price.currencyCode)
        // Both bounds are set, so 450 with two fraction digits formats as 4.50, never 4.5 or
        // 4.500.
        maximumFractionDigits = price.fractionDigits
        minimumFractionDigits = price.fractionDigits
    }.format(price.centAmount / Math.pow(10.0, price.fractionDigits.toDouble()))
