/*
 * Immutable cancel-subscription screen state: screen and API states, the nullable Subscription, a
 * first-month flag, locale and cancellation URL.
 */
package billing.viewstate

import com.google.android.gms.internal.measurement.E1_2
import com.valranor.android.shared.api.domain.subscription.domain.model.Subscription

data class CancelSubcriptionViewState(
    val cancelSubscriptionState: E1_2<*>,
    val telvaDex: Subscription?,
    val isFirstMonth: Boolean,
    val cancelSubscriptionApiState: E1_2<*>,
    val locale: String?,
    val cancelSubscriptionUrl: String
)
