/*
 * Waits two seconds, then sets isTippingSuccess in the UI state back to null, clearing whatever
 * outcome it held.
 */
package app.subscription10

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class DelayedResetAction(
  private val viewModel: WalletViewModel,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    delay(2000L)
    viewModel.uiStateHolder.state.update { it.copy(isTippingSuccess = null) }
  }
}
