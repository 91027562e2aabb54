package com.google.android.gms.internal.measurement

import com.valranor.android.shared.api.domain.common.data.model.Currency
import java.text.NumberFormat

/** The app's own amount formatter under a library-looking name (the billing history and plan prices call it). */
object C1_2 {
    /** An amount in minor units as money in its currency, in the device's locale: Currency("GBP", 450) is "£4.50". */
    @JvmStatic
    fun l(amount: Currency): String =
        NumberFormat.getCurrencyInstance().apply { currency = java.util.Currency.getInstance(amount.currency) }
            .format(amount.value / 100.0)
}
