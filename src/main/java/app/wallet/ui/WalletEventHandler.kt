/*
 * One function object covers several view-model callbacks, and the branch fixed at construction
 * chooses the behaviour. Branches 0, 1, 3 and 4 translate a StringResource through the view model,
 * branch 2 reacts to banner progress events through the Braze in-app message manager, and any
 * other branch treats its argument as a pay API status. Branches 0 to 4 cast their argument to a
 * non-null type, so a wrong type or null throws.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import app.di9.LambdaDispatcher
import app.inappmessage.braze.BrazeManager
import app.inappmessage.model.ActionResult
import app.transform.ProgressEvent
import app.translations.StringResource
import app.wallet.viewmodel.BannerActionJob
import app.subscription10.WalletViewModel
import com.braze.Braze
import kotlinx.coroutines.launch

class WalletEventHandler(private val viewModel: WalletViewModel, private val branch: Int) :
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                val resource = p1 as StringResource
                return viewModel.resolveString(resource)
            }

            1 -> {
                val resource = p1 as StringResource
                return viewModel.resolveString(resource)
            }

            2 -> {
                val event = p1 as ProgressEvent
                val viewModel1 = viewModel
                when (event) {
                    // An impression is logged for the first stored message only when the manager
                    // is enabled and has a message. The immediate flush then sends that impression
                    // without waiting for Braze's next scheduled upload.
                    ProgressEvent.Started -> {
                        val brazeManager = viewModel1.inAppMessageManager as BrazeManager
                        if (!brazeManager.isDisabled()) {
                            val inAppMessage = brazeManager.messageStore.messages.firstOrNull()
                            if (inAppMessage != null) {
                                inAppMessage.logImpression()
                                Braze.getInstance(brazeManager.context)
                                    .requestImmediateDataFlush()
                            }
                        }
                    }

                    // Dismissal and confirmation differ only in the result passed to handleAction.
                    // Both then launch the same BannerActionJob in the view-model scope once
                    // handleAction has returned.
                    ProgressEvent.Dismissed -> {
                        val brazeManager = viewModel1.inAppMessageManager as BrazeManager
                        val actionResult = ActionResult.NEGATIVE
                        brazeManager.handleAction(actionResult)
                        viewModel1.viewModelScope.launch(block = BannerActionJob(viewModel1))
                    }

                    ProgressEvent.Confirmed -> {
                        val brazeManager = viewModel1.inAppMessageManager as BrazeManager
                        val actionResult = ActionResult.POSITIVE
                        brazeManager.handleAction(actionResult)
                        viewModel1.viewModelScope.launch(block = BannerActionJob(viewModel1))
                    }
                }
                // Unit is returned to fit the (Any?) -> Any? signature, and callers see this
                // branch as (ProgressEvent) -> Unit.
                return Unit
            }

            3 -> {
                val resource = p1 as StringResource
                return viewModel.resolveString(resource)
            }

            4 -> {
                val resource = p1 as StringResource
                return viewModel.resolveString(resource)
            }

            else -> {
                // Availability status reported by the pay API; anything other than 0 updates the state
                val status = p1 as Int?
                if (status != 0) {
                    // Null also counts as other than 0, so a missing status dispatches too; for
                    // example, 0 does nothing, while null or 1 dispatches.
                    viewModel.uiStateHolder.dispatch(LambdaDispatcher(23))
                }
                return Unit
            }
        }
    }
}
