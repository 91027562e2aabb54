/*
 * Shows a category's products from ProductListViewModel. The sections passed in are submitted
 * whenever they change, and the collected state's productListScreenModel chooses between loaded,
 * error and loading content. A product row records the selection in the view model's scope, then
 * navigates to the product's details. A snackbar host carries the busy-shop message, and clicking
 * it dismisses the message through the view model. The error screen's retry resubmits the same
 * sections.
 */
package app.productlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.callbacks.DismissAction
import app.category.CategorySection
import app.handlers.ClickCollectLoadCheck
import app.handlers.DynamicStringResolver
import app.handlers.ViewModelAction
import app.di5.ErrorState
import app.di5.LoadedState
import app.localisation.TranslationResolver
import app.menu.model.Product
import app.productlist2.ProductListViewModel
import app.productlist2.submitSections
import app.productlist2.trackItemAdded
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.translations.StringResource
import com.valranor.android.R
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import components.AppToolbar
import components.ErrorScreen
import components.LoadingIndicator
import components.MessageSnackbarHost
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The products of a category at the bag's shop (ProductListDestination), drawn plainly from
 * ProductListViewModel's state: one section a subcategory, a product's price or "Unavailable",
 * the busy-shop and unavailable-items notes; a product opens its details.
 */
@Composable
fun ProductListScreen(
    navHostController: NavHostController,
    category: Category,
    categorySections: List<CategorySection>?,
    modifier: Modifier = Modifier,
) {
    // The view model comes from Koin. Its uiStateAdapter is collected once and kept both as the
    // State object and as the delegated value.
    val viewModel = koinViewModel<ProductListViewModel>()
    // The State object itself is kept because ClickCollectLoadCheck receives it, while state is
    // the value this composable reads.
    val screenState = viewModel.uiStateAdapter.collectAsState()
    val state by screenState
    // Keyed on categorySections, so a new list is resubmitted while recomposing with the same list
    // is not.
    LaunchedEffect(categorySections) { viewModel.submitSections(categorySections) }
    // A busy shop's message shows once the products are loaded; closing it clears the busy flag.
    val scaffoldState = rememberScaffoldState()
    // The effect restarts each time productListScreenModel changes and hands the check its own
    // coroutine scope.
    LaunchedEffect(state.productListScreenModel) { ClickCollectLoadCheck(this, scaffoldState, screenState) }
    Column(modifier) {
        AppToolbar(navHostController, title = category.name, showBackButton = true)
        // Title and text resolve through the view model, with orEmpty turning a missing result
        // into an empty string. A click builds a DismissAction around a ViewModelAction and
        // invokes it at once.
        MessageSnackbarHost(
            hostState = scaffoldState.snackbarHostState,
            title = DynamicStringResolver(viewModel, StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_title).orEmpty(),
            text = DynamicStringResolver(viewModel, StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_text).orEmpty(),
            onClick = { DismissAction(ViewModelAction(viewModel, 1), scaffoldState, 1).invoke() },
        )
        // Binding the model to loaded lets each branch test and read it without going back to
        // state.
        when (val loaded = state.productListScreenModel) {
            is LoadedState<*> -> {
                // The cast relies on the loaded data being a ProductListScreenModel; any other
                // type throws ClassCastException.
                val model = loaded.data as ProductListScreenModel
                // The note sits above the scrolling column, so it stays in place while the
                // products scroll.
                if (model.hasUnavailableItems) Note(stringResource(R.string.product_list_unavailable_items))
                // A plain scrolling column, so the products show in the app's NavHost.
                Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                    // Each section shows its name, or empty text when the name is null, followed
                    // by one row per product.
                    model.subcategorySections.forEach { section ->
                        Text(section.name.orEmpty(), Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), style = LocalAppTypography.current.subtitle1Bold)
                        section.products.forEach { product ->
                            ProductRow(product) { openProduct(viewModel, product) }
                        }
                    }
                }
            }
            is ErrorState -> {
                // Translations are injected only while the error state shows.
                val translations = koinInject<TranslationResolver>()
                ErrorScreen(dynamicText = translations::getLocalisedText, onRetry = { viewModel.submitSections(categorySections) })
            }
            else -> LoadingIndicator()
        }
    }
}

/** Records the selection (trackItemAdded) and opens the product's details. */
private fun openProduct(viewModel: ProductListViewModel, product: Product) {
    // Tracking is launched in the view model's scope, so it does not hold up navigation and is not
    // tied to this composition.
    viewModel.viewModelScope.launch { viewModel.trackItemAdded("product list", product.sku) }
    // The destination carries the product's availability along with its SKU.
    viewModel.resourceProvider.navigate(
        NavigatorDestination.ProductDetailsScreenDestination(sku = product.sku, isProductAvailable = product.isAvailable),
    )
}

@Composable
private fun ProductRow(product: Product, onClick: () -> Unit) {
    // The whole column, divider included, is the click target.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(Modifier.fillMaxWidth().padding(16.dp)) {
            // The name's weight takes the remaining width, which keeps the price or unavailable
            // text at the row's end.
            Text(product.name, Modifier.weight(1f), style = LocalAppTypography.current.body1)
            // Unavailable products show the unavailable string in place of their price.
            Text(
                if (product.isAvailable) product.displayPrice else stringResource(R.string.product_unavailable),
                style = LocalAppTypography.current.body2,
            )
        }
        Divider(color = LocalAppColors.current.divider, thickness = 1.dp)
    }
}

@Composable
private fun Note(text: String) {
    // A padded body2 line, used here for the unavailable-items note.
    Text(text, Modifier.padding(16.dp), style = LocalAppTypography.current.body2)
}
