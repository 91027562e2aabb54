/*
 * Resolves the shop ID through the market configuration repository and writes it into the home UI
 * state as the search query.
 */
package app.home5

import kotlinx.coroutines.flow.update

internal class UpdateSearchQueryLambda(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        val shopId = viewModel.marketConfigRepository.resolveShopId()
        viewModel.uiStateHolder.state.update { currentState ->
            currentState.copy(searchQuery = shopId)
        }
    }
}
