/*
 * Holds the single confirmation-screen state, which the loading action replaces through copy-based
 * updates.
 */
package app.orderconfirmation

import com.google.android.gms.internal.measurement.E1_2

internal data class OrderConfirmationViewState(
    val orderConfirmationState: E1_2<OrderConfirmationViewData>
)
