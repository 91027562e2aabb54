/*
 * Opens a category. It first sets a themed state, then loads the bag and fetches products for
 * every given section, limited to the bag's shop and pickup window. A single product opens its
 * detail screen, and any other count opens the product list for the category. The state then
 * returns to initial. With no bag, the state becomes an error and nothing is fetched.
 */
package app.bag6

import app.category.CategorySection
import app.error.ApiSuccess
import app.menu.model.Product
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.di5.ErrorState
import app.di5.InitialState
import app.di5.ThemeConfig

class OpenCategoryCoroutine(
    private val viewModel: BagViewModel,
    private val items: ArrayList<CategorySection>,
    private val category: Category
) : SuspendFn {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.stateHolder.state
        // The screen stays in this state until one of the branches below replaces it.
        state.update { CategoriesUiState(ThemeConfig) }

        val currentBag = viewModel.bagDataSource.load()
        if (currentBag == null) {
            state.update { CategoriesUiState(ErrorState()) }
            return
        }

        // Each section id becomes one category id in the product query.
        val query = items.map { it.id }
        val response = viewModel.productRepository.fetchProducts(
            categoryIds = query,
            shopId = currentBag.shop.id,
            pickupTimeStart = currentBag.pickupTimeStart,
            pickupTimeEnd = currentBag.pickupTimeEnd
        )

        if (response is ApiSuccess<List<Product>>) {
            val size = response.value.size
            when {
                // A size of 0 goes to the else branch as well, so an empty result still opens the
                // list screen.
                size == 1 -> {
                    viewModel.navigator.navigate(
                        NavigatorDestination.ProductDetailsScreenDestination(
                            sku = response.value[0].sku,
                            isProductAvailable = response.value[0].isAvailable
                        )
                    )
                    state.update { CategoriesUiState(InitialState) }
                }
                else -> {
                    viewModel.navigator.navigate(
                        NavigatorDestination.ProductListDestination(
                            category = category,
                            categorySections = items,
                        )
                    )

                    state.update { CategoriesUiState(InitialState) }
                }
            }
        }
    }
}
