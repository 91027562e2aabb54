package app.orderconfirmation

import com.google.android.gms.internal.measurement.DataStateValue

/**
 * Holds loading, error or loaded state for the confirmation screen.
 */
internal data class OrderConfirmationViewState(
    val orderConfirmationState: DataStateValue
)
