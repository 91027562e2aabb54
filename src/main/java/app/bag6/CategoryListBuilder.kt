/*
 * Turns the loaded bag, the fetched categories and the recent-orders result into the categories
 * screen state, or null when the bag or the categories are missing. As a side effect, each call
 * writes the loading flag into the view model's shared busy flag. Category images get rewritten
 * URLs, and up to three recent orders become summary rows. A failed orders result only leaves that
 * section out.
 */
package app.bag6

import app.error.ApiResult
import app.order.OrderBag
import app.order.OrderInfo
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.api.domain.categories.data.model.CategoryImage
import app.bag.model.LineItem
import app.error.ApiSuccess
import app.productlist.countItems
import orderbag.isOnSale
import app.di5.LoadedState

class CategoryListBuilder(
    private val viewModel: BagViewModel
) : SuspendAction3<OrderBag?, List<Category>?, ApiResult<List<OrderInfo>>, CategoriesUiState?> {

    override suspend fun invoke(
        args: OrderBag?,
        config: List<Category>?,
        product: ApiResult<List<OrderInfo>>
    ): CategoriesUiState? {
        // The combining collector turns a null result into the error state.
        if (args == null || config == null) return null
        // An empty category list means not loading; only the first category's
        // busyMode drives loading.
        val isLoading = config.firstOrNull()?.busyMode ?: false
        // This runs before the eligibility check below, which reads isEnabled() from this same
        // busy flag.
        viewModel.busyFlag.setBusy(isLoading)

        val categories = config.map {
            // The src is prefixed with "https:" and given a query that asks for a progressive JPEG
            // 400 pixels high.
            it.copy(image = CategoryImage("https:${it.image?.src}?fm=jpg&fl=progressive&h=400"))
        }

        val bagQuantity = args.countItems()
        val happyHourEnabled = args.isOnSale()
        // showFab ends true only when the first category is busy and the eligibility check passes.
        var showFab = isLoading
        val ableToUseTimeSlots =
            viewModel.eligibilityCheck.check(viewModel.busyFlag.isEnabled())
        if (!ableToUseTimeSlots) {
            showFab = false
        }

        // Any result that is not a success gives null data, which turns into no last-orders
        // section.
        val orderInfoUI = (product as? ApiSuccess)?.data
        val imageFilterView = CategoriesData(
            categories = categories,
            bagQuantity = bagQuantity,
            happyHourEnabled = happyHourEnabled,
            cart = args,
            showFab = showFab,
            // at most three recent orders; an empty result shows no section
            lastOrders = if (orderInfoUI.isNullOrEmpty()) null else orderInfoUI.take(orderInfoUI.size.coerceAtMost(3)).map {
                // For example, lines costing 1000 cents for 2 units (500 each) and 600 cents for 1
                // unit give the second line's name. itemsCount counts every entry in lineItems,
                // including entries that are not LineItem.
                OrderInfoUI(
                    orderId = it.orderId,
                    // highest unit price wins; a missing name falls back to the first item's name
                    itemName = it.lineItems.filterIsInstance<LineItem>().let { lines ->
                        if (lines.isEmpty()) "" else lines.maxByOrNull { item ->
                            item.linePrice.centAmount / item.quantity
                        }?.name ?: lines.first().name
                    },
                    itemsCount = it.lineItems.size
                )
            },
        )
        return CategoriesUiState(LoadedState(imageFilterView))
    }
}
