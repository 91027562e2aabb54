/*
 * Holds the product details screen state. It loads a product by SKU, finds variant SKUs from cup,
 * caffeine and milk choices, and works out the bag price from the loaded product, the selected cup
 * and the options. Reads use uiState, and writes use stateHolder.state.update.
 */
package app.barista

import analytics.event.EventCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bag4.BagDataSource
import app.bag4.CartRepository
import app.bag4.BagSender
import app.di5.InitialState
import app.di5.LoadedState
import eligibility.EligibilityCheck
import app.localisation.TranslationResolver
import app.menu.model.Product
import app.navigation.Navigator
import app.menu.MenuProductRepository
import app.pricing.PriceDefaults
import app.shops.BusyFlag
import app.shops.CategoryRepository
import app.state.StateHolder
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductDetailsViewModel(
    val navigator: Navigator,
    val bagRepository: BagDataSource,
    val cartRepository: MenuProductRepository,
    val bagSender: BagSender,
    val eventCallback: EventCallback,
    val categoryRepository: CategoryRepository,
    val busyFlag: BusyFlag,
    val bagCartRepository: CartRepository,
    val eligibilityCheck: EligibilityCheck,
    val translationResolver: TranslationResolver,
    val stateHolder: StateHolder<ProductDetailsViewState>
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Read-only view of the holder's state, so observers see each copied state that update
     * produces.
     */
    val uiState = stateHolder.state.asStateFlow()
    var pendingSku = ""


    /**
     * The base is the loaded product's price, or the default price when no product is loaded. For
     * a barista beverage, the selected cup's price replaces the base, and then each option adds
     * its price times its quantity. Example: product 3.00, selected cup 3.50, and one option at
     * 0.50 with quantity 2 gives 4.50.
     */
    fun recalculateBagPrice() {
        val productPrice = (uiState.value.productData as? LoadedState)?.data as Product?
        var bagPrice = productPrice?.price ?: PriceDefaults.defaultPrice()
        if (productPrice?.isBaristaBeverage == true) {
            // With no selected cup, the product price stays the base.
            uiState.value.baristaCupOptions.firstOrNull { it.isSelected }?.let {
                bagPrice = it.price
            }
        }
        for (option in uiState.value.options) {
            bagPrice += option.product.price * option.quantity
        }
        stateHolder.state.update {
            it.copy(bagPrice = bagPrice)
        }
    }

    fun loadProduct(sku: String) {
        // When the same SKU is already loaded, the reset and reload are skipped, so the current
        // quantity and options are kept.
        if (uiState.value.productData is LoadedState &&
            ((uiState.value.productData as LoadedState).data as Product).sku == sku
        ) {
            viewModelScope.launch(Dispatchers.Default) { }
            return
        }

        // Reset state for new product
        stateHolder.state.update {
            // Resetting to InitialState before the launch keeps the previous product from showing
            // while the new one loads.
            it.copy(productData = InitialState, productQuantity = 1, options = emptyList())
        }

        viewModelScope.launch { BaristaLoadLambda(this@ProductDetailsViewModel, sku)() }
    }

    /**
     * Returns the SKU of the first variant whose cup size equals cupSize exactly. A null caffeine
     * or milk matches any value. Returns null when no product is loaded or no variant matches.
     */
    fun findVariantId(cupSize: String?, caffeine: String?, milk: String?): String? {
        val product = (uiState.value.productData as? LoadedState)?.data as Product? ?: return null
        return product.variants.firstOrNull { v ->
            v.cupSize == cupSize &&
                    (caffeine == null || v.caffeine == caffeine) &&
                    (milk == null || v.milk == milk)
        }?.sku
    }

    /** Reloads the screen's product (the product sheet calls it while the product is not loaded). */
    fun onSku(sku: String) = loadProduct(sku)

    /** Adds [quantity] of the product [sku], with the selected cup, caffeine, milk and options, to the bag. */
    suspend fun addToBag(quantity: Int, sku: String) = BaristaCupSelectionLambda(this, quantity, sku)()
}
