/*
 * Disables the primary and then the secondary flag in the link router's flag store.
 */
package app.subscription10

import kotlinx.coroutines.CoroutineScope

class ResetFlagsAction(
  private val viewModel: WalletViewModel,
) : suspend CoroutineScope.() -> Unit {

  override suspend fun CoroutineScope.invoke() {
    viewModel.linkRouter.flagStore.run {
      primaryFlag.setEnabled(false)
      secondaryFlag.setEnabled(false)
    }
  }
}
