/*
 * Applies a new push-permission state. It stores whether push is enabled, puts the state into the
 * UI state, sets the matching subscription type on the current Braze user, and then asks Braze to
 * flush its data.
 */
package app.home5

import app.market2.AppPushState
import com.braze.Braze
import com.braze.enums.NotificationSubscriptionType
import kotlinx.coroutines.flow.update

internal suspend fun HomeViewModel.updatePushPermissionLambda(state: AppPushState) {
        userSessionStore.setPushEnabled(state.getPermission())
        uiStateHolder.state.update {
            it.copy(
                appPushState = state
            )
        }
        // AUTHORISED maps to OPTED_IN, DENIED to UNSUBSCRIBED and UNDETERMINED to SUBSCRIBED; with
        // no current user, no type is set.
        when (state) {
            AppPushState.AUTHORISED -> {
                Braze.getInstance(application)
                    .currentUser?.apply {
                    setPushNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN)
                }

            }

            AppPushState.DENIED -> {
                Braze.getInstance(application)
                    .currentUser?.apply {
                    setPushNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED)
                }
            }

            AppPushState.UNDETERMINED -> {
                Braze.getInstance(application)
                    .currentUser?.apply {
                    setPushNotificationSubscriptionType(NotificationSubscriptionType.SUBSCRIBED)
                }
            }
        }
        // The flush runs in every case, so the change is sent without waiting for Braze's regular
        // upload.
        Braze.getInstance(application).requestImmediateDataFlush()
    }
