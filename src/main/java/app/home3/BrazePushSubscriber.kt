package app.home3

import com.braze.Braze
import com.braze.enums.NotificationSubscriptionType
import tracking.AnalyticsTracker

class BrazePushSubscriber(private val viewModel: HomeViewModel) {
    suspend fun run() {
        with(viewModel) {
            // The cast throws if brazeHelper is not an AnalyticsTracker.
            val helper = brazeHelper as AnalyticsTracker
                // No current user means the subscription change is skipped, but the flush still
                // runs.
                Braze.getInstance(helper.application).currentUser?.setPushNotificationSubscriptionType(NotificationSubscriptionType.SUBSCRIBED)
                Braze.getInstance(helper.application).requestImmediateDataFlush()
        }
    }
}
