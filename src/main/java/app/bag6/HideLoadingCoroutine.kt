/*
 * When launched, it clears the cart repository's busy mode and does nothing else.
 */
package app.bag6

import kotlinx.coroutines.CoroutineScope

class HideLoadingCoroutine(private val viewModel: BagViewModel) : SuspendFn {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.cartRepository.setBusyMode(false)
    }
}
