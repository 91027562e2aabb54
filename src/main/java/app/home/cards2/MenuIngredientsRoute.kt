/*
 * Shows the ingredients screen for one sku. The route resolves MenuProductDetailsViewModel from
 * Koin, optionally under a supplied ViewModelStoreOwner. The content composable collects the view
 * model's state flow, requests the product until it is loaded and renders the screen only once a
 * Product is present.
 */
package app.home.cards2

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import app.home5.MenuProductDetailsViewModel
import app.menu.model.Product
import handlers.NavControllerAction
import org.koin.androidx.compose.koinViewModel
import screens.MenuIngredientsScreen
import app.di5.LoadedState

@Composable
fun MenuIngredientsRoute(
    modifier: Modifier,
    viewModelStoreOwner: ViewModelStoreOwner?,
    navController: NavHostController,
    sku: String,
) {
    // A null owner uses whatever LocalViewModelStoreOwner already holds. A non-null owner recurses
    // once with null, so the nesting ends after one level.
    if (viewModelStoreOwner == null) {
        val viewModel: MenuProductDetailsViewModel = koinViewModel()
        MenuIngredientsContent(modifier, navController, viewModel, sku)
    } else {
        // Re-enter with the given owner provided, so the view model is resolved from it.
        CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelStoreOwner) {
            MenuIngredientsRoute(modifier, null, navController, sku)
        }
    }
}

@Composable
fun MenuIngredientsContent(
    modifier: Modifier,
    navController: NavHostController,
    viewModel: MenuProductDetailsViewModel,
    sku: String,
) {
    val state = remember(viewModel) { viewModel.stateCollector }.collectAsState()
    val scrollState = rememberScrollState()

    // This runs on every recomposition while the product is not loaded, so loadProduct can be
    // called more than once for the same sku.
    if (state.value.productData !is LoadedState<*>) {
        viewModel.loadProduct(sku)
    }

    // Any state other than LoadedState yields null here, and then nothing is drawn.
    val product = (state.value.productData as? LoadedState<*>)?.data as Product?
    if (product != null) {
        val onItemClick = remember(viewModel) { ItemClickLambda(viewModel, 0) }
        val onNavigateBack = remember(navController, viewModel) { NavControllerAction(27, navController, viewModel) }
        MenuIngredientsScreen(modifier, navController, scrollState, product, onItemClick, onNavigateBack)
    }
}
