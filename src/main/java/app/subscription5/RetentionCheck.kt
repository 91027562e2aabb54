/*
 * Routes the user toward cancellation. With CS_CBEE_RETENTION off, it navigates straight to
 * CancelSubscriptionDestination. With it on, it first sets cancelSubscriptionState to ThemeConfig,
 * then loads invoices for the subscription id, or calls navigateToCancelSubscription when there is
 * no id.
 */
package app.subscription5

import app.di5.ThemeConfig
import billing.viewstate.SubscriptionDetailsViewState
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.update

internal suspend fun SubscriptionViewModel.retentionCheck() {
    if (isFlagEnabled(FeatureFlag.CS_CBEE_RETENTION)) {
        stateFlow.update { state: SubscriptionDetailsViewState ->
            state.copy(cancelSubscriptionState = ThemeConfig)
        }
        when (val subscriptionId: String? = getSubscriptionId()) {
            null -> navigateToCancelSubscription()
            else -> getInvoices(subscriptionId)
        }
    } else {
        navigate(NavigatorDestination.CancelSubscriptionDestination)
    }
}
