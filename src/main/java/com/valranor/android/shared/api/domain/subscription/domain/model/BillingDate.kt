package com.valranor.android.shared.api.domain.subscription.domain.model

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** A billing date in the market's date [pattern] (its translation), in the device's language. */
fun formatBillingDate(date: LocalDate, pattern: String): String =
    date.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
