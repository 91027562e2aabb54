/*
 * Picks what the category screen shows from MenuProductListViewModel's collected state.
 * InitialState starts loading, and ThemeConfig shows a centred spinner. LoadedState shows a
 * toolbar, subcategory tabs and the product list. ErrorState shows an error screen whose retry
 * reloads the same sections. Product clicks and text lookups go through remembered
 * ProductListCallbacks of kinds 0, 1 and 2. Inside the loaded view, the tabs and the list share
 * one LazyListState, coroutine scope and selected-section holder.
 */
package app.home.cards2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.navigation.NavController
import app.category.CategorySection
import components.AppToolbar
import components.ErrorScreen
import components.LoadingIndicator
import app.home5.MenuProductListViewModel
import app.home5.ProductListScreenModel
import app.menu.model.SubcategorySection
import app.menu.products.SubcategoryProductList
import app.menu.tabs.SubcategoryTabs
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.InitialState
import app.di5.ThemeConfig
import app.translations.StringResource
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import com.valranor.android.shared.navigation.domain.model.ProductNavigationTarget
import org.koin.androidx.compose.koinViewModel

@Composable
fun CategoryProducts(
    modifier: Modifier,
    list: List<CategorySection>?,
    categoryName: String,
    navController: NavController,
) {
    val viewModel = koinViewModel<MenuProductListViewModel>()
    // The state flow is looked up once per view model; collectAsState recomposes this screen on
    // every new value.
    val b by remember(viewModel) { viewModel.stateCollector }.collectAsState()
    Column(modifier = modifier) {
        when (val state = b.productListScreenModel) {
            // Loading is started from composition itself while the state is still InitialState,
            // with the caller's sections, which may be null.
            InitialState -> viewModel.loadProductList(list)
            ThemeConfig -> LoadingView()
            is LoadedState -> {
                // state.data is cast to ProductListScreenModel, so any other payload throws here.
                ProductSection(
                    model = state.data as ProductListScreenModel,
                    navController = navController,
                    categoryName = categoryName,
                    onItemClick = remember(viewModel) { ProductListCallbacks(viewModel, 0) },
                    onError = remember(viewModel) { ProductListCallbacks(viewModel, 1) },
                )

                // Opens a product that was requested before the list was shown.
                val value = ProductNavigationTarget.productId
                // When a product id is waiting, it is used as the SKU for the same details
                // destination that kind 0 callbacks build.
                if (value != null) {
                    viewModel.navigator.navigate(
                        NavigatorDestination.MenuProductDetailsDestination(
                            sku = value,
                        ),
                    )
                }
            }

            is ErrorState -> ErrorView(
                onError = remember(viewModel) { ProductListCallbacks(viewModel, 2) },
                onRetry = {
                    viewModel.loadProductList(list)
                },
            )
        }
    }
}

/**
 * Shows the shared error screen. Its text comes from onError, whose result is cast to String, so
 * the callback must return the localised text itself.
 */
@Composable
private fun ErrorView(
    onError: (StringResource) -> Any?,
    onRetry: () -> Unit,
) {
    ErrorScreen(
        modifier = Modifier.testTag("PRODUCT_LIST_ERROR_VIEW").fillMaxSize(),
        dynamicText = { onError(it) as String },
        onRetry = { onRetry() },
    )
}

@Composable
private fun LoadingView() {
    Column(
        modifier = Modifier.fillMaxSize().testTag("PRODUCT_LIST_LOADING_VIEW"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) { LoadingIndicator() }
}

/**
 * The list state, scope and selected section are remembered here and handed to SubcategoryTabs.
 * The same list state is the one SubcategoryProductList scrolls, so both work on one scroll
 * position.
 */
@Composable
private fun ProductSection(
    model: ProductListScreenModel,
    navController: NavController,
    categoryName: String,
    onItemClick: (String) -> Any?,
    onError: (StringResource) -> Any?,
) {
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val selectedSection = remember { mutableStateOf<SubcategorySection?>(null) }
    Box {
        Column {
            AppToolbar(
                navController = navController,
                title = categoryName,
                showBackButton = true,
            )
            // Under the top bar, as its bottom content.
            SubcategoryTabs(model, state, scope, selectedSection)
            // Fills the height left under the toolbar and tabs. The click's second argument is
            // dropped, and only the product id reaches onItemClick.
            SubcategoryProductList(
                sections = model.subcategorySections,
                modifier = Modifier.weight(1f),
                listState = state,
                onError = onError,
                onProductClick = { productId, _ -> onItemClick(productId) },
            )
        }
    }
}
