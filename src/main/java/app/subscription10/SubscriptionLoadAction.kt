/*
 * Feeds each value from the permission checker's load flow to WalletUpdateHandler kind 1, which
 * applies it as a Subscription.
 */
package app.subscription10

import kotlinx.coroutines.CoroutineScope

class SubscriptionLoadAction(
  private val viewModel: WalletViewModel,
) : suspend CoroutineScope.() -> Unit {

  override suspend fun CoroutineScope.invoke() {
    viewModel.permissionChecker.load().collect(WalletUpdateHandler(1, viewModel))
  }
}
