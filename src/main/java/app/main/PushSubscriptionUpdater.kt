/*
 * Stores a push permission state in the receipt and the screen state, then sets it on the Braze
 * user as a subscription type and flushes.
 */
package app.main

import app.market2.AppPushState
import com.braze.Braze
import com.braze.enums.NotificationSubscriptionType
import kotlinx.coroutines.flow.update

internal class PushSubscriptionUpdater(
    private val viewModel: MainViewModel,
    private val status: AppPushState
) {
    suspend operator fun invoke() {
        viewModel.receiptHolderB.receipt.setAppPushState(status.key)
        viewModel.screenStateHolder.state.update { it.copy(appPushState = status) }
        // Mirror the push permission state into the Braze user profile
        val subscriptionType = when (status) {
            // Every AppPushState needs a branch here; undetermined maps to subscribed, not opted
            // in.
            AppPushState.UNDETERMINED -> NotificationSubscriptionType.SUBSCRIBED
            AppPushState.AUTHORISED -> NotificationSubscriptionType.OPTED_IN
            AppPushState.DENIED -> NotificationSubscriptionType.UNSUBSCRIBED
        }
        val user = Braze.getInstance(viewModel.deviceInfo.context).currentUser
        // Skipped when there is no current user; the flush below still runs.
        user?.setPushNotificationSubscriptionType(subscriptionType)
        Braze.getInstance(viewModel.deviceInfo.context).requestImmediateDataFlush()
    }
}
