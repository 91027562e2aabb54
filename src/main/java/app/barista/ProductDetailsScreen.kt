/*
 * Shows one product for ordering: it loads the product by sku into ProductDetailsViewModel, then
 * draws the loaded product, an error screen with retry, or a loading indicator. The screen reads
 * everything from uiState and sends each choice (cup size, options, quantity, add to bag) back
 * through small callback objects built on the view model, so the state flow alone decides what is
 * drawn. A passed ViewModelStoreOwner lets another screen share the same view model instance. The
 * quantity stepper and the add button appear only when showFooter is true.
 */
package app.barista

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import app.callbacks.CollectLambda
import app.callbacks.CounterAction
import app.callbacks.CounterDecrementAction
import app.callbacks.CustomisationCallback
import app.callbacks.DismissAction
import app.callbacks.ProductCustomisationsSection
import app.callbacks.ProductSheetCallback
import app.callbacks.ProductStateUpdater
import app.callbacks.ViewModelAction
import app.di5.ErrorState
import app.di5.LoadedState
import app.menu.model.Product
import app.theme.LocalAppTypography
import app.translations.StringResource
import com.valranor.android.R
import com.valranor.android.shared.common.domain.model.Price
import components.AppToolbar
import components.ErrorScreen
import components.LoadingIndicator
import components.MessageSnackbarHost
import components.PrimaryButton
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The ordering product details (ProductDetailsScreenDestination): the product at the bag's shop
 * and pickup time, its cup sizes for a barista drink, the quantity and the bag price, and the
 * add to bag button ([showFooter]); ProductDetailsViewModel holds the rules.
 */
@Composable
fun ProductDetailsScreen(navController: NavHostController, sku: String, showFooter: Boolean, viewModelStoreOwner: ViewModelStoreOwner?, modifier: Modifier = Modifier) {
    // From the owner the product sheet (app/callbacks/ProductSheetRoute) reads the loaded product from.
    val viewModel = koinViewModel<ProductDetailsViewModel>(viewModelStoreOwner = viewModelStoreOwner ?: LocalViewModelStoreOwner.current!!)
    // Each state change recomposes the screen, and every branch below reads this one snapshot.
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // Keyed on sku, so a new sku reloads and a recomposition with the same sku does not.
    LaunchedEffect(sku) { viewModel.loadProduct(sku) }
    // A busy shop's message; closing it clears the busy flag.
    val scaffoldState = rememberScaffoldState()
    // The effect restarts whenever the busy flag changes, which cancels the previous collection
    // along with the old effect.
    LaunchedEffect(state.showBusyShopMessage) { CollectLambda(this, scaffoldState, viewModel.uiState)() }
    // This is non-null only when productData is a LoadedState holding a Product; any other data
    // falls through to the error or loading branch.
    val product = (state.productData as? LoadedState<*>)?.data as? Product
    Column(modifier) {
        // The title stays empty until the product has loaded.
        AppToolbar(navController, title = product?.name.orEmpty(), showBackButton = true)
        MessageSnackbarHost(
            hostState = scaffoldState.snackbarHostState,
            title = CustomisationCallback(viewModel, 5)(StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_title) as String,
            text = CustomisationCallback(viewModel, 5)(StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_text) as String,
            onClick = { DismissAction(ViewModelAction(viewModel, 2), scaffoldState, 0).invoke() },
        )
        // The order of the branches matters: a loaded product wins, then an error, and any other
        // state shows the loading indicator.
        when {
            product != null -> Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp)) {
                Text(product.description, style = LocalAppTypography.current.body2)
                state.baristaCupOptions.forEach { cup ->
                    Row(Modifier.fillMaxWidth().clickable { CustomisationCallback(viewModel, 1)(cup.cupSize) }.padding(vertical = 8.dp)) {
                        // The selection mark comes from the state's isSelected flag, not from
                        // local UI state.
                        Text((if (cup.isSelected) "● " else "○ ") + cup.localisedLabel, Modifier.weight(1f), style = LocalAppTypography.current.body1)
                        Text(cup.price.display(), style = LocalAppTypography.current.body2)
                    }
                }
                // Toppers, extras, syrups and toppings: choosing one changes the options and the bag price.
                ProductCustomisationsSection(
                    product = product,
                    productOptions = state.options,
                    handleToppersSelection = { CustomisationCallback(viewModel, 2)(it) },
                    handleOptionSelection = { option, selected -> ProductStateUpdater(viewModel, 0)(option, selected) },
                    handleInformationIconClick = { ProductSheetCallback(viewModel, it.sku, 0)() },
                    handleQuantityChange = { option, quantity -> ProductStateUpdater(viewModel, 1)(option, quantity) },
                    getString = { CustomisationCallback(viewModel, 0)(it) as String },
                )
                // The info icon above builds the same callback with an option's sku, and this
                // button builds it with the product's own sku.
                TextButton(onClick = ProductSheetCallback(viewModel, product.sku, 0)) {
                    Text(stringResource(R.string.menu_ingredients))
                }
                // Without the footer the screen only shows the product and cannot change the
                // quantity or add to the bag.
                if (showFooter) {
                    Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                        // The quantity as a counter the stepper moves between 1 and the product's maximum.
                        val counter = remember(state.productQuantity) { mutableIntStateOf(state.productQuantity) }
                        // The button is enabled only above 1, so the stepper never takes the
                        // quantity below 1.
                        TextButton(onClick = { CounterDecrementAction(null, 1, CustomisationCallback(viewModel, 6), counter).invoke() }, enabled = state.productQuantity > 1) { Text("−") }
                        Text(state.productQuantity.toString(), Modifier.padding(12.dp), style = LocalAppTypography.current.body1)
                        // The button is enabled only below product.maxQty; with maxQty 3 and
                        // quantity 3 it is disabled.
                        TextButton(onClick = { CounterAction(CustomisationCallback(viewModel, 6), product.maxQty, 0, counter).invoke() }, enabled = state.productQuantity < product.maxQty) { Text("+") }
                        // The total is the unit bag price times the quantity, so a quantity of 2
                        // shows twice the bag price.
                        Text((state.bagPrice * state.productQuantity).display(), Modifier.padding(12.dp), style = LocalAppTypography.current.subtitle1Bold)
                    }
                    // This is disabled for an unavailable product. The add runs in the
                    // composition's scope, so leaving the screen cancels it.
                    PrimaryButton(
                        text = stringResource(R.string.product_add_to_bag),
                        enabled = product.isAvailable,
                        onClick = { scope.launch { viewModel.addToBag(state.productQuantity, product.sku) } },
                    )
                }
            }
            // Retry uses the route's sku, because no product has loaded in this branch.
            state.productData is ErrorState -> ErrorScreen(
                dynamicText = viewModel.translationResolver::getLocalisedText,
                onRetry = ProductSheetCallback(viewModel, sku, 1),
            )
            else -> LoadingIndicator()
        }
    }
}

/** The price as the shop shows it: its own text, or the amount in its currency. */
private fun Price.display(): String = localisedPrice.ifEmpty {
    // The fallback formats in the UK locale with the price's own currency: the amount is
    // centAmount divided by 10^fractionDigits, so 1250 with 2 digits gives 12.50, shown as £12.50
    // for GBP.
    NumberFormat.getCurrencyInstance(Locale.UK).apply { currency = Currency.getInstance(currencyCode) }
        .format(centAmount / Math.pow(10.0, fractionDigits.toDouble()))
}
