package app.productlist2

import analytics.event.CompositeAnalyticsListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bag4.BagDataSource
import app.bag4.BagRepository
import app.bag4.CartRepository
import app.category.CategorySection
import app.common.toPaymentMap
import app.di5.LoadingState
import app.eligibility.EligibilityCheck
import app.localisation.TranslationResolver
import app.menu.model.Product
import app.nav.Navigator
import app.pagecache.TwoLevelPageCache
import app.product.ProductRepository
import app.shops.BusyFlag
import app.shops.CategoryRepository
import app.state.StateHolder
import com.valranor.android.shared.api.domain.payment.data.model.PaymentSubItems
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds dependencies and screen state; the loading, tracking and refresh logic lives in extension
 * functions in this package.
 */
class ProductListViewModel(
    val productRepository: ProductRepository,
    val bagRepository: BagRepository,
    private val resourceProvider: Navigator,
    val eventSender: CompositeAnalyticsListener,
    val settingsSource: CategoryRepository,
    val availabilityChecker: BagDataSource,
    val loadingController: BusyFlag,
    val cartRepository: CartRepository,
    private val promotionRepository: TranslationResolver,
    val eligibilityCheck: EligibilityCheck,
    val preferenceStore: TwoLevelPageCache,
    val uiStateHolder: StateHolder) : ViewModel() {

    var isRefreshing: Boolean = false

    /**
     * Read-only view of the holder's state; writes go through uiStateHolder.state.update.
     */
    val uiStateAdapter = uiStateHolder.state.asStateFlow()

}

/**
 * Builds the analytics item map for one product under the list name s.
 */
fun ProductListViewModel.buildPaymentSubItems(
    product: Product,
    s: String
) = PaymentSubItems(
    item_id = product.id,
    item_name = product.name,
    source = "app",
    affiliation = "NA",
    currency = product.price.currencyCode,
    discount = 0.0,
    item_brand = "Example Cafe",
    item_category = "Click and Collect",
    price = product.price.centAmount.div(100.0),
    quantity = product.quantityInBag,
    item_list_name =s
).toPaymentMap()


/**
 * A null list is ignored; otherwise the screen is set to loading before the fetch starts in the
 * view model scope.
 */
fun ProductListViewModel.submitSections(sections: List<CategorySection>?) {
    sections ?: return
    uiStateHolder.state.update { ProductListScreenState(LoadingState) }
    viewModelScope.launch { loadProductList(sections) }
}
