/*
 * Syncs the current bag through shopRepository using forceRefresh, and does nothing when getBag()
 * returns null.
 */
package app.bag5

class SyncOrderAction(
    val viewModel: BagViewModel,
    val forceRefresh: Boolean
) {
    suspend operator fun invoke() {
        val it = viewModel.bagRepository.getBag() ?: return
        viewModel.shopRepository.syncBag(it, forceRefresh)
    }
}
