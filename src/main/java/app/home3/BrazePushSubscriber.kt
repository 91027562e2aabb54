/*
 * Marks the current Braze user as subscribed to push and requests an immediate data flush; if
 * there is no current user, only the flush runs.
 */
package app.home3

import com.braze.Braze
import com.braze.enums.NotificationSubscriptionType

class BrazePushSubscriber(private val viewModel: HomeViewModel) {
    suspend fun run() {
        with(viewModel) {
            // brazeHelper is the application Braze is started with.
            val helper = brazeHelper
                Braze.getInstance(helper).currentUser?.setPushNotificationSubscriptionType(NotificationSubscriptionType.SUBSCRIBED)
                Braze.getInstance(helper).requestImmediateDataFlush()
        }
    }
}
