package app.bag6

import app.category.CategorySection
import app.error.ApiSuccess
import app.menu.model.Product
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import navigation.navTo
import uistate.CanvasRenderState
import uistate.HelpOption
import uistate.IdleState

/**
 * Opens a category: a single matching product goes straight to its details screen, otherwise to
 * the product list for the category.
 */
class OpenCategoryCoroutine(
    private val viewModel: BagViewModel,
    private val items: ArrayList<CategorySection>,
    private val category: Category
) : SuspendFn {
    override suspend fun CoroutineScope.invoke() {
        val state = viewModel.configuration.state
        // The render state is shown while the bag lookup and product fetch run.
        state.update { CarouselItem(config = CanvasRenderState) }

        val currentBag = viewModel.promoInteractor.getBag()
        // With no bag there is no shop or pickup window to query, so the help option is shown and
        // nothing is fetched.
        if (currentBag == null) {
            state.update { CarouselItem(config = HelpOption()) }
            return
        }

        val query = items.map { it.id }
        val response = viewModel.preferences.fetchProducts(
            categoryIds = query,
            shopId = currentBag.shop.id,
            pickupTimeStart = currentBag.pickupTimeStart,
            pickupTimeEnd = currentBag.pickupTimeEnd
        )

        // On a non-success response the state is left as set above and no navigation happens.
        if (response is ApiSuccess<List<Product>>) {
            val size = response.value.size
            when {
                // Zero products also takes the list branch, not the details branch.
                size == 1 -> {
                    navTo(
                        viewModel.navigator, NavigatorDestination.ProductDetailsScreenDestination(
                            id = response.value[0].sku,
                            isAvailable = response.value[0].isAvailable
                        )
                    )
                    state.update { CarouselItem(config = IdleState) }
                }
                else -> {
                    navTo(
                        viewModel.navigator, NavigatorDestination.ProductListDestination(
                            category = category,
                            items = items,
                        )
                    )

                    state.update { CarouselItem(config = IdleState) }
                }
            }
        }
    }
}
