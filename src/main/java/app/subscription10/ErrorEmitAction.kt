/*
 * Passes a LambdaDispatcher created with 24 to the view model's UI state holder through
 * transformState.
 */
package app.subscription10

import app.di9.LambdaDispatcher
import kotlinx.coroutines.CoroutineScope

class ErrorEmitAction(
  private val viewModel: WalletViewModel,
) : suspend CoroutineScope.() -> Unit {

  override suspend fun CoroutineScope.invoke() {
    viewModel.uiStateHolder.transformState(LambdaDispatcher(24))
  }
}
