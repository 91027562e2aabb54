/*
 * When invoked, hands forceRefresh inside a StoreRefreshFlagAction to CoroutineRunner.update,
 * using the data store obtained for the repository's context.
 */
package billing.repository

import provider.ApiClientProvider
import storage.CoroutineRunner

class RefreshBillingLambda(val repository: AccountRepository, val forceRefresh: Boolean) {

  suspend operator fun invoke() {
    CoroutineRunner.update(
        ApiClientProvider.dataStore(repository.account.context),
        StoreRefreshFlagAction(forceRefresh, null)
    )
  }
}
