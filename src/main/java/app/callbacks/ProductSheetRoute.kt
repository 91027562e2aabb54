/*
 * Entry composables for the product sheet: ProductSheet gets a ProductDetailsViewModel from Koin,
 * optionally scoped to a supplied store owner, and hands it to ProductSheetBody. The body ties the
 * view model to the current lifecycle and collects its UI state. It keeps requesting the SKU until
 * the data is loaded, then renders ProductScreen.
 */
package app.callbacks

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavController
import app.barista.ProductDetailsViewModel
import app.di5.LoadedState
import app.menu.model.Product
import org.koin.androidx.compose.koinViewModel

@Composable fun ProductSheet(modifier: Modifier, viewModelStoreOwner: ViewModelStoreOwner?, navController: NavController, sku: String) {
    if (viewModelStoreOwner == null) {
        val viewModel: ProductDetailsViewModel = koinViewModel()
        ProductSheetBody(modifier, navController, viewModel, sku)
    } else {
        // Re-enter with the given owner provided, so the view model is resolved from it
        CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelStoreOwner) {
            ProductSheet(modifier, null, navController, sku)
        }
    }
}

@Composable fun ProductSheetBody(modifier: Modifier, navController: NavController, viewModel: ProductDetailsViewModel, sku: String) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new owner first removes the observer from the old lifecycle and
    // then adds it to the new one.
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(viewModel)
        onDispose { lifecycleOwner.lifecycle.removeObserver(viewModel) }
    }
    // remember keeps the same state flow across recompositions, and collectAsState recomposes on
    // each emission.
    val uiState by remember(viewModel) { viewModel.uiState }.collectAsState()
    val scrollState = rememberScrollState()
    // This runs on every recomposition while the data is not loaded, so onSku can be called
    // several times for the same SKU until the state becomes LoadedState.
    if (uiState.productData !is LoadedState) {
        viewModel.onSku(sku)
    }
    val product = (uiState.productData as? LoadedState)?.data as Product?
    if (product != null) {
        // The SKU callback reloads through the view model, and the dismiss callback pops the back
        // stack.
        ProductScreen(modifier, navController, scrollState, product, { viewModel.onSku(it) }, { navController.popBackStack() })
    }
}
