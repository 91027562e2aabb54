/*
 * Initialises the wallet screen state in one pass. It stores the translated QR refresh duration,
 * launches the loading jobs in the view model's scope rather than the scope it is given, and
 * records a screen-view event. It then seeds the banner from the first stored Braze in-app message
 * and either asks the pay API about availability or turns the add-to-wallet option off.
 * isInitializing is cleared at the end, whether or not the launched jobs and pay API listeners
 * have finished.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.analytics.AnalyticsTracker
import analytics.event.ScreenViewEvent
import app.content.ContentState
import app.gms.common.ApiOptions
import app.gms.common.ApiSettings
import app.gms.remote.RemoteCallAdapter
import app.gms.tasks.TaskApiCalls
import app.inappmessage.InAppMessageTexts
import app.inappmessage.braze.BrazeManager
import app.inappmessage.model.BrazeText
import app.listener.TaskListenerAdapter
import app.pay.PayApiConstants
import app.pay.PayAvailabilityRequest
import app.pay.client.PayClientImpl
import app.tasks.TaskExecutors
import app.tracking.AnalyticsEvents
import app.transform.ProgressInfo
import app.translations.StringResource
import app.subscription10.TelvaDexFlagAction
import app.subscription10.DelayedResetAction
import app.subscription10.FeatureCheckJob
import app.subscription10.FetchWalletAction
import app.subscription10.ProfileLoader
import app.subscription10.SubscriptionLoadAction
import app.subscription10.WalletViewModel
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WalletInitCoroutine(
    private val viewModel: WalletViewModel,
    private val navigator: Navigator,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = viewModel
        // A translated duration that is not a whole number leaves the default and does not abort
        // the rest of initialisation.
        val qrRefreshDuration =
            viewModel.resolveString(StringResource.mobile_wallet_dynamic_qr_refresh_duration).toLongOrNull()
        val uiStateHolder = viewModel.uiStateHolder
        if (qrRefreshDuration != null) uiStateHolder.state.update { it.copy(qrRefreshDuration = qrRefreshDuration) }

        // The value is read once and passed by value, so FeatureCheckJob does not see later
        // changes to the poller.
        val isPollActive = viewModel.subscriptionPoller.isActive()
        viewModel.viewModelScope.launch(block = FeatureCheckJob(viewModel, isPollActive))
        // Content is marked as loading before the loaders below are launched. Each launch returns
        // at once, so those jobs run alongside the rest of this method.
        uiStateHolder.state.update { it.copy(contentState = ContentState.LOADING) }
        viewModel.viewModelScope.launch(block = ProfileLoader(viewModel))
        viewModel.viewModelScope.launch(block = FetchWalletAction(viewModel))
        viewModel.viewModelScope.launch(block = TelvaDexFlagAction(viewModel))
        viewModel.viewModelScope.launch(block = SubscriptionLoadAction(viewModel))
        viewModel.viewModelScope.launch(block = DelayedResetAction(viewModel))

        // The cast throws if the tracker is not an AnalyticsTracker, and "wallet" is passed as
        // both screen-view values.
        val analyticsTracker = viewModel.analytics.tracker as AnalyticsTracker
        val eventParams = AnalyticsEvents.screenViewParams("wallet", "wallet")
        analyticsTracker.track(ScreenViewEvent(eventParams))

        // When the manager is enabled, the view model is registered as a listener and a stored
        // message, if present, becomes the banner. With no message, bannerState is left as it was.
        val brazeManager = viewModel.inAppMessageManager as BrazeManager
        if (!brazeManager.isDisabled()) {
            brazeManager.listeners.add(viewModel)
            val inAppMessage = brazeManager.messageStore.messages.firstOrNull()
            val brazeText = if (inAppMessage != null) {
                BrazeText(
                    InAppMessageTexts.title(inAppMessage),
                    InAppMessageTexts.body(inAppMessage),
                    InAppMessageTexts.cta(inAppMessage)
                )
            } else {
                null
            }
            if (brazeText != null) {
                uiStateHolder.state.update {
                    it.copy(bannerState = ProgressInfo(brazeText.title, brazeText.body, brazeText.cta))
                }
            }
        }

        // This block reads the message store without checking isDisabled, so a stored message sets
        // bannerState here even when the block above was skipped.
        var currentText: BrazeText? = null
        val currentMessage =
            (viewModel.inAppMessageManager as BrazeManager).messageStore.messages.firstOrNull()
        if (currentMessage != null) {
            currentText = BrazeText(
                InAppMessageTexts.title(currentMessage),
                InAppMessageTexts.body(currentMessage),
                InAppMessageTexts.cta(currentMessage)
            )
        }
        if (currentText != null) {
            uiStateHolder.state.update {
                it.copy(bannerState = ProgressInfo(currentText.title, currentText.body, currentText.cta))
            }
        }

        if (viewModel.featureFlags.isEnabled(FeatureFlag.MOBILE_ADD_QR_CODE_WALLET, false)) {
            // Asks the pay API for its availability status; the outcome is handled by the listeners below
            val payClient = PayClientImpl(
                navigator,
                navigator,
                PayApiConstants.api,
                ApiOptions.NO_OPTIONS,
                ApiSettings.DEFAULT
            )
            val request = PayAvailabilityRequest()
            request.requestType = 2
            val callBuilder = TaskApiCalls.builder()
            callBuilder.remoteCall = RemoteCallAdapter(request, 8)
            callBuilder.features = arrayOf(PayApiConstants.availabilityFeature)
            callBuilder.autoResolveMissingFeatures = false
            callBuilder.methodKey = 7289
            val task = payClient.execute(0, callBuilder.build())
            // Success is routed to WalletEventHandler branch 5, which dispatches a state update
            // for any status other than 0; failure goes to an adapter around the view model.
            val statusHandler = WalletEventHandler(viewModel, 5)
            val successListener = TaskListenerAdapter(statusHandler, 16)
            val executor = TaskExecutors.mainThread
            // Both listeners run on the main thread, possibly after this method has already
            // returned.
            task.addOnSuccessListener(executor, successListener)
            task.addOnFailureListener(executor, TaskListenerAdapter(viewModel, 17))
        } else {
            // With the flag off, the wallet option is disabled at once; with it on, canAddToWallet
            // is not changed here.
            uiStateHolder.state.update { it.copy(canAddToWallet = false) }
        }
        uiStateHolder.state.update { it.copy(isInitializing = false) }
    }
}
