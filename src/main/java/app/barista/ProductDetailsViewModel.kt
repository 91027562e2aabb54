package app.barista

import analytics.event.EventCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bag.BagCartRepository
import app.bag.BagRepository
import app.bag4.BagSender
import app.cart.CartRepository
import app.datastate.Idle
import app.di5.LoadedState
import app.eligibility.EligibilityCheck
import app.localisation.TranslationResolver
import app.menu.model.Product
import app.navigation.Navigator
import app.pricing.zero
import app.shops.BusyFlag
import app.shops.CategoryRepository
import app.state.StateHolder
import com.valranor.android.shared.common.domain.model.Price
import dn.V
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProductDetailsViewModel(
    private val navigator: Navigator,
    private val bagRepository: BagRepository,
    private val cartRepository: CartRepository,
    private val bagSender: BagSender,
    private val eventCallback: EventCallback,
    private val categoryRepository: CategoryRepository,
    private val busyFlag: BusyFlag,
    private val bagCartRepository: BagCartRepository,
    private val eligibilityCheck: EligibilityCheck,
    private val translationResolver: TranslationResolver,
    private val stateHolder: StateHolder<ProductDetailsViewState>
) : ViewModel() {

    val uiState = stateHolder.state.asStateFlow()
    private var pendingSku = ""


    /**
     * For a barista beverage the selected cup's price replaces the product price, then each option
     * adds price times quantity. For example, a 3.00 cup plus two 0.50 options gives 4.00.
     */
    fun recalculateBagPrice() {
        // Null until the product has loaded, so the bag price falls back to zero.
        val productPrice = (uiState.value.productData as? LoadedState)?.data as Product?
        var bagPrice = productPrice?.price ?: Price.zero()
        if (productPrice?.isBaristaBeverage == true) {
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
        // Reloading the same sku returns early, keeping the current quantity and options.
        if (uiState.value.productData is LoadedState &&
            ((uiState.value.productData as LoadedState).data as Product).sku == sku
        ) {
            viewModelScope.launch(V.a) { }
            return
        }

        // Reset state for new product
        stateHolder.state.update {
            // Quantity goes back to 1 and options are cleared so the previous product's choices
            // don't carry over.
            it.copy(productData = Idle, productQuantity = 1, options = emptyList())
        }

        viewModelScope.launch {
        }
    }

    /**
     * Returns the first variant with this cup size. A null caffeine or milk matches any value.
     * Returns null if no product is loaded or nothing matches.
     */
    fun findVariantId(cupSize: String, caffeine: String?, milk: String?): String? {
        val product = (uiState.value.productData as? LoadedState)?.data as Product? ?: return null
        return product.variants?.firstOrNull { v ->
            v.cupSize == cupSize &&
                    (caffeine == null || v.caffeine == caffeine) &&
                    (milk == null || v.milk == milk)
        }?.sku
    }

}
