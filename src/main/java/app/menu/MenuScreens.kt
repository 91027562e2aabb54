/*
 * Holds the menu tab's category list and product details screens, plus helpers they share.
 * MenuScreen loads the categories once on entry and then shows the list, an error or a loading
 * indicator. MenuProductDetailsScreen passes only its body to MenuProductContent. That helper
 * picks the view model, loads the product by sku, shows the toolbar and branches on the load
 * state, and calls the body lambda only once a Product is loaded. MenuRow draws one tappable
 * divided row. MenuError builds the error view with translated texts and is also used by
 * BaristaMenuScreen.
 */
package app.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import app.di5.ErrorState
import app.di5.LoadedState
import app.home5.MenuCategoryViewModel
import app.home5.MenuProductDetailsViewModel
import app.localisation.TranslationResolver
import app.menu.model.Product
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import com.valranor.android.R
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import components.AppToolbar
import components.ErrorScreen
import components.LoadingIndicator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/*
 * The menu tab's screens, drawn plainly from their view models' states: the categories
 * (MenuScreenDestination) and a product's details (MenuProductDetailsDestination).
 */

/** The menu's categories; a category opens its product list. */
@Composable
fun MenuScreen(navHostController: NavHostController, modifier: Modifier = Modifier) {
    val viewModel = koinViewModel<MenuCategoryViewModel>()
    val state by viewModel.stateCollector.collectAsState()
    // Keyed on Unit, the load runs once each time the screen enters composition. Leaving and
    // coming back reloads the categories.
    LaunchedEffect(Unit) { viewModel.loadCategories() }
    Column(modifier) {
        AppToolbar(navHostController, titleRes = R.string.menu_title)
        when (val categories = state.categories) {
            is LoadedState<*> -> LazyColumn(Modifier.fillMaxWidth()) {
                // The loaded data is taken to be a list of categories, and each item becomes a row
                // with no detail text.
                @Suppress("UNCHECKED_CAST")
                items(categories.data as List<Category>) { category ->
                    MenuRow(category.name) { viewModel.openCategory(category) }
                }
            }
            is ErrorState -> MenuError(viewModel::loadCategories)
            else -> LoadingIndicator()
        }
    }
}

/** A product's name, price, description and calories, with a link to its ingredients. */
@Composable
fun MenuProductDetailsScreen(navController: NavHostController, sku: String, viewModelStoreOwner: ViewModelStoreOwner?, modifier: Modifier = Modifier) {
    // The lambda receives the view model as well as the product, so its buttons can reach the view
    // model's navigator.
    MenuProductContent(navController, sku, viewModelStoreOwner, modifier) { viewModel, product ->
        Text(product.displayPrice, style = LocalAppTypography.current.subtitle1Bold)
        Text(product.description, Modifier.padding(top = 8.dp), style = LocalAppTypography.current.body2)
        // When the product has no calories value, the calories line is left out.
        product.calories?.let { Text(it, Modifier.padding(top = 8.dp), style = LocalAppTypography.current.body2) }
        // The ingredients destination gets the loaded product's sku, not the sku parameter.
        TextButton(onClick = { viewModel.navigator.navigate(NavigatorDestination.MenuIngredientsScreenDestination(product.sku)) }) {
            Text(stringResource(R.string.menu_ingredients))
        }
    }
}

/**
 * Loads the product [sku] and shows the toolbar with its name above [content], or the loading or
 * error state; the view model comes from [viewModelStoreOwner] (else the current owner), the one
 * the ingredients route (app/home/cards2/MenuIngredientsRoute) reads the loaded product from.
 */
@Composable
private fun MenuProductContent(
    navController: NavHostController,
    sku: String,
    viewModelStoreOwner: ViewModelStoreOwner?,
    modifier: Modifier,
    content: @Composable (MenuProductDetailsViewModel, Product) -> Unit,
) {
    // Which owner is used decides which view model instance is returned. Passing a shared owner
    // lets the details and ingredients screens see the same loaded product. With null, the current
    // composition's owner is used, and the `!!` throws if there is none.
    val viewModel = koinViewModel<MenuProductDetailsViewModel>(viewModelStoreOwner = viewModelStoreOwner ?: LocalViewModelStoreOwner.current!!)
    val state by viewModel.stateCollector.collectAsState()
    // When the sku changes, the product is loaded again.
    LaunchedEffect(sku) { viewModel.loadProduct(sku) }
    // The product is null unless productData is a LoadedState that holds a Product.
    val product = (state.productData as? LoadedState<*>)?.data as? Product
    Column(modifier) {
        AppToolbar(navController, title = product?.name.orEmpty(), showBackButton = true)
        when {
            product != null -> Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
                content(viewModel, product)
            }
            // The retry reloads the same sku directly, since the keyed effect would not run again.
            state.productData is ErrorState -> MenuError { viewModel.loadProduct(sku) }
            else -> LoadingIndicator()
        }
    }
}

/**
 * A full-width clickable row with a divider under it. The title takes all the width left over
 * through weight(1f), so a long title wraps instead of pushing the optional detail off the row.
 */
@Composable
private fun MenuRow(title: String, detail: String? = null, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(title, Modifier.weight(1f), style = LocalAppTypography.current.body1)
            detail?.let { Text(it, style = LocalAppTypography.current.body2) }
        }
        Divider(color = LocalAppColors.current.divider, thickness = 1.dp)
    }
}

/** The error view with the translated texts and a retry. */
@Composable
internal fun MenuError(onRetry: () -> Unit) {
    // TranslationResolver is injected from Koin. Its getLocalisedText is passed as a method
    // reference, so ErrorScreen resolves its own texts.
    val translations = koinInject<TranslationResolver>()
    ErrorScreen(dynamicText = translations::getLocalisedText, onRetry = onRetry)
}
