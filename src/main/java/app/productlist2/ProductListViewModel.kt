/*
 * Defines the product list view model and its helpers. submitSections starts a load into the
 * shared state holder, and the other extension functions read that holder through its read-only
 * flow. buildPaymentSubItems turns a product into the analytics item map used by the list and
 * selection events.
 */
package app.productlist2

import analytics.event.CompositeAnalyticsListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bag4.BagDataSource
import app.bag4.CartRepository
import app.category.CategorySection
import app.common.toAnalyticsItemMap
import app.di5.ThemeConfig
import eligibility.EligibilityCheck
import app.localisation.TranslationResolver
import app.menu.model.Product
import app.navigation.Navigator
import app.pagecache.TwoLevelPageCache
import app.menu.MenuProductRepository
import app.shops.BusyFlag
import app.shops.CategoryRepository
import app.state.StateHolder
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * bagRepository and availabilityChecker are both BagDataSource. The first loads the bag, and the
 * second answers isAvailable during the availability refresh.
 */
class ProductListViewModel internal constructor(
    val productRepository: MenuProductRepository,
    val bagRepository: BagDataSource,
    val resourceProvider: Navigator,
    val eventSender: CompositeAnalyticsListener,
    val settingsSource: CategoryRepository,
    val availabilityChecker: BagDataSource,
    val loadingController: BusyFlag,
    val cartRepository: CartRepository,
    val stringResolver: TranslationResolver,
    val eligibilityCheck: EligibilityCheck,
    internal val preferenceStore: TwoLevelPageCache,
    internal val uiStateHolder: StateHolder<ProductListScreenState>) : ViewModel() {

    var isRefreshing: Boolean = false

    /**
     * A read-only StateFlow over the holder's state; every write goes through uiStateHolder.
     */
    internal val uiStateAdapter = uiStateHolder.state.asStateFlow()

}

/**
 * The price is centAmount divided by 100, so 450 becomes 4.5. The source and the list name are
 * added to the map after conversion.
 */
fun ProductListViewModel.buildPaymentSubItems(
    product: Product,
    s: String
) = PaymentSubItems(
    itemId = product.id,
    itemName = product.name,
    affiliation = "NA",
    currency = product.price.currencyCode,
    discount = 0.0,
    itemBrand = "Example Cafe",
    itemCategory = "Click and Collect",
    price = product.price.centAmount.div(100.0),
    quantity = product.quantityInBag,
).toAnalyticsItemMap().apply {
    put("source", "app")
    put("item_list_name", s)
}


fun ProductListViewModel.submitSections(sections: List<CategorySection>?) {
    // A null list returns with the state unchanged. Otherwise the ThemeConfig state is set before
    // the load coroutine starts.
    sections ?: return
    uiStateHolder.state.update { ProductListScreenState(ThemeConfig) }
    viewModelScope.launch { loadProductList(sections) }
}
