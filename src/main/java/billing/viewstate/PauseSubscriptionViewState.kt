/*
 * Immutable pause-subscription screen state, keeping the screen state apart from the pause API
 * state, alongside the subscription, pause details and csPauseImmediately flag.
 */
package billing.viewstate

import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.api.domain.subscription.data.model.PauseInformation
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

data class PauseSubscriptionViewState(
    val pauseSubscriptionState: E1_2<*>,
    val telvaDex: Subscription?,
    val pauseInformation: PauseInformation?,
    val csPauseImmediately: Boolean,
    val pauseSubscriptionApiState: E1_2<*>
)
