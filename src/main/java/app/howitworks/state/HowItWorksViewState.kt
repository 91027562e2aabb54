/*
 * Bundles two boolean flags and one generic payload into an immutable value.
 */
package app.howitworks.state

import com.google.android.gms.internal.measurement.E1_2

data class HowItWorksViewState(
    val isCoffeeSubShuttered: Boolean,
    val bagHasDiscount: Boolean,
    val homeCardDetails: E1_2<*>,
)
