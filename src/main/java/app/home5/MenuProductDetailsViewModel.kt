/*
 * Loads one product's details by sku into its state holder. It skips the load when that product is
 * already shown, and otherwise puts ThemeConfig into the state before starting
 * loadMenuProductLambda.
 */
package app.home5

import analytics.event.EventCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.localisation.TranslationResolver
import app.state.StateHolder
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.menu.MenuProductRepository

class MenuProductDetailsViewModel(
    val navigator: Navigator,
    val productRepository: MenuProductRepository,
    val analytics: TranslationResolver,
    val logger: EventCallback,
    val stateHolder: StateHolder<MenuProductDetailsViewState>,
): ViewModel() {
    val stateCollector = stateHolder.state.asStateFlow()

    fun loadProduct(sku: String) {
        // The load is skipped only when the state is a LoadedState holding a Product with this
        // sku. With ThemeConfig, ErrorState or another sku, the casts give null and loading goes
        // ahead.
        if(((stateCollector.value.productData as? LoadedState<*>)?.data as? app.menu.model.Product)?.sku == sku){
            return
        }
        // The old product is dropped before the launch, so the screen never shows the previous
        // product while the new one loads.
        stateHolder.state.update { MenuProductDetailsViewState(ThemeConfig) }
        viewModelScope.launch {
            loadMenuProductLambda(sku)
        }
    }
}
