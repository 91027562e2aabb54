/*
 * Pairs a wildcard-typed E1_2 of items with the displayCnC flag.
 */
package app.eligibility

import com.google.android.gms.internal.measurement.E1_2

data class EligibleItemsViewState(
    val items: E1_2<*>,
    val displayCnC: Boolean
)
