/*
 * Formats dates for display and decides, for each status variant, whether a subscription counts as
 * active.
 */
package com.valranor.android.shared.api.domain.subscription.domain.model

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Unpadded day and abbreviated month, in the default locale.
 */
fun LocalDate.formatDayMonth() : String {
    return format(DateTimeFormatter.ofPattern("d MMM"))
}

/**
 * An empty pattern falls back to "dd MMMM yyyy"; the inner call resolves to LocalDate's own
 * format(DateTimeFormatter).
 */
fun LocalDate.format(format: String) : String {
    return format(DateTimeFormatter.ofPattern(format.takeIf { it.isNotEmpty() } ?: "dd MMMM yyyy"))
}

/**
 * A subscription is `only` active while this property is `true`.
 */
val Subscription.isActive
    get() = when (status) {
        is ActiveStatus -> true
        is CancelledStatus -> false
        is Paused -> false
        is ScheduledCancel -> true
        is ScheduledPause -> true
        is GiftedSubscriptionStatus -> true
    }
