/*
 * Immutable screen state holding a shuttered flag, home card details of type E1_2 and a
 * Subscription that may be null.
 */
package app.sollelix.viewstate

import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

data class HowSolleLixWorksViewState(
    val isCoffeeSubShuttered: Boolean,
    val homeCardDetails: E1_2<*>,
    val subscriptionData: Subscription?
)
