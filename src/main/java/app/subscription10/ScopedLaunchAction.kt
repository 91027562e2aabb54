/*
 * Wraps the config store's eligibilityPth in a shared flow and passes each value to
 * WalletUpdateHandler kind 0 as subscription bag state.
 */
package app.subscription10

import app.flow.SuspendFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

class ScopedLaunchAction(
  private val viewModel: WalletViewModel,
) : suspend CoroutineScope.() -> Unit {

  override suspend fun CoroutineScope.invoke() {
    val source = viewModel.walletConfigStore::eligibilityPth
    // Shared in this scope, started eagerly and replaying the latest value
    val flow = SuspendFlow(source).shareIn(this, SharingStarted.Eagerly, 1)
    // A shared flow never completes, so this suspends until the scope is cancelled.
    flow.collect(WalletUpdateHandler(0, viewModel))
  }
}
