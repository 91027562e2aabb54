/*
 * Suspend function object that reads once whether the subscription poller is active and launches
 * ConfigPoller with that value in the view model's scope, not the scope it receives.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import app.subscription10.ConfigPoller
import app.subscription10.WalletViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WalletPollCoroutine(
    private val viewModel: WalletViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = viewModel
        val isPollActive = viewModel.subscriptionPoller.isActive()
        viewModel.viewModelScope.launch(block = ConfigPoller(viewModel, isPollActive))
    }
}
