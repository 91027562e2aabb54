/*
 * Builds the Compose screen for ordering items from a past order again. OrderAgainScreen gets an
 * OrderAgainViewModel from Koin, collects its state flow and asks it once to load the order by id.
 * ProductStateContent picks a product list, an error view with retry, or a spinner, based on the
 * load state's type. Each product row sends quantity changes to the view model, and the bottom
 * button calls addToBag. View model flags show a busy-shop snackbar and an add-to-bag error sheet,
 * and all text goes through a localise function backed by the view model's translations.
 */
package app.compose.lambda

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.bag.model.RecalculatedLineItem
import components.AppDialog
import components.AppToolbar
import components.ErrorView
import components.LoadingIndicator
import components.TopSnackbarHost
import app.translations.StringResource as TranslationKey
import orderagain.ItemInfoUI
import orderagain.OrderAgainViewModel
import app.productrow.ItemCustomisations
import app.productrow.customisationsDescription
import components.QuantitySelector
import components.QuantitySelectorSize
import app.di5.ErrorState
import app.di5.LoadedState
import app.order.RecalculatedOrderInfo
import app.theme.LastOrdersBackground
import app.theme.LocalPretColors
import app.theme.LocalPretTypography
import app.util.formatPrice
import com.google.android.gms.internal.measurement.E1_2
import app.bag6.OrderInfoUI as LastOrder
import com.valranor.android.shared.common.domain.model.Price
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Empty composable that OrderAgainScreen holds in remembered state and hands to ProductList as the
 * products sheet content.
 */
val orderAgainLambda1: @Composable () -> Unit = {}
/**
 * Empty composable used as the body of the error ModalBottomSheetLayout, so only the sheet itself
 * draws anything.
 */
val orderAgainLambda2: @Composable () -> Unit = {}

/**
 * Shows an AppDialog with the given title and a confirm button, and takes its header from
 * localise. The default localise is remembered once and returns the key's enum name, so without a
 * real translator the header shows the raw key identifier. The dialog's dismiss callback forwards
 * to onDismiss.
 */
@Composable
fun showAddToBagError(
    title: String,
    buttonText: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    localise: (TranslationKey) -> String = remember { { key: TranslationKey -> key.name } },
) {
    AppDialog(
        {
            Column {
                Text(title)
                Button(onClick = onConfirm) {
                    Text(buttonText)
                }
            }
        },
        localise(TranslationKey.mobile_orderagain_error_adding_header),
        false,
        { onDismiss() },
    )
}

/**
 * Fills showAddToBagError with a title and button label from Android string resources, and sends
 * the header key through the translations of the Koin-provided OrderAgainViewModel. Both callbacks
 * default to doing nothing.
 */
@Composable
fun showGenericAddToBagError(onDismiss: () -> Unit = {}, onConfirm: () -> Unit = {}) {
    val viewModel: OrderAgainViewModel = koinViewModel()
    showAddToBagError(
        stringResource(2131952326),
        stringResource(2131952325),
        onDismiss,
        onConfirm,
        { viewModel.translations.getLocalisedText(it) },
    )
}

@Composable
fun OrderAgainScreen(modifier: Modifier, navController: NavController, orderId: String) {
    val viewModel: OrderAgainViewModel = koinViewModel()
    val translations = viewModel.translations
    // Remembering the flow per view model keeps one flow instance across recompositions, so
    // collectAsState does not resubscribe on each pass.
    val state by remember(viewModel) { viewModel.stateFlow }.collectAsState()
    // skipHalfExpanded makes the sheet move only between hidden and fully expanded, and
    // confirmValueChange accepts every transition, including swipe-to-hide.
    val productsSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true,
    )
    // This scope is tied to the composition rather than to any single effect, so a sheet or
    // snackbar launched from an effect keeps running when that effect's key changes.
    val coroutineScope = rememberCoroutineScope()
    val sheetContent by remember { mutableStateOf(orderAgainLambda1) }
    // The error sheet has its own state, so showing it does not change the products sheet.
    val errorSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { true },
        skipHalfExpanded = true,
    )
    val scaffoldState = rememberScaffoldState()
    val listState = rememberLazyListState()

    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition. A new orderId passed to a live screen does not trigger a reload.
    LaunchedEffect(Unit) {
        viewModel.loadOrder(orderId)
    }
    // Re-runs only when the flag changes value. showSnackbar suspends until the snackbar is
    // dismissed, so it is launched in the outer scope rather than the effect's own.
    LaunchedEffect(state.showBusyShopMessage) {
        if (state.showBusyShopMessage) {
            coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar("") }
        }
    }
    // Shows the error sheet each time addToBagError turns true. The sheet's layout below is only
    // composed while the flag stays true.
    LaunchedEffect(state.addToBagError) {
        if (state.addToBagError) {
            coroutineScope.launch { errorSheetState.show() }
        }
    }

    // The Box stacks the snackbar host over the toolbar and content column.
    Box {
        Column(modifier) {
            AppToolbar(
                navController,
                2131952329,
                translations.getLocalisedText(TranslationKey.mobile_orderagain_page_header_text),
                true,
            )
            ProductStateContent(
                state.state,
                state.itemInfo,
                state.totalAmount,
                state.showBusyShopMessage,
                productsSheetState,
                listState,
                { item, quantity -> viewModel.updateQuantity(item, quantity) },
                sheetContent,
                { viewModel.loadOrder(orderId) },
                state.addToBagInProgress,
                { viewModel.addToBag() },
                state.isMaxQuantityReached,
                { viewModel.translations.getLocalisedText(it) },
            )
        }
        // Dismissing clears the visible snackbar and then resets the view model flag. Without that
        // reset, showBusyShopMessage would stay true and the effect above would not fire for the
        // next busy event.
        TopSnackbarHost(
            scaffoldState.snackbarHostState,
            Modifier.statusBarsPadding().align(Alignment.TopCenter),
            translations.getLocalisedText(TranslationKey.mobile_shoppingbag_pickupdetails_busy_shop_message_title),
            translations.getLocalisedText(TranslationKey.mobile_shoppingbag_pickupdetails_busy_shop_message_text),
            onDismiss = {
                scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
                viewModel.dismissBusyShopMessage()
            },
        )
    }
    // The confirm button retries addToBag, and dismiss calls dismissError.
    if (state.addToBagError) {
        ModalBottomSheetLayout(
            sheetContent = {
                showGenericAddToBagError(
                    onDismiss = { viewModel.dismissError() },
                    onConfirm = { viewModel.addToBag() },
                )
            },
            sheetState = errorSheetState,
            content = orderAgainLambda2,
        )
    }
}

/**
 * Chooses what to draw from the runtime type of state. A LoadedState shows the list, an ErrorState
 * shows ErrorView wired to onRetry, and any other value shows the spinner.
 */
@Composable
fun ProductStateContent(
    state: E1_2<*>,
    itemInfo: Map<String, ItemInfoUI>,
    totalAmount: Price?,
    isShopBusy: Boolean,
    sheetState: ModalBottomSheetState,
    listState: LazyListState,
    onQuantityChange: (RecalculatedLineItem, Int) -> Unit,
    sheetContent: @Composable () -> Unit,
    onRetry: () -> Unit,
    isAddingToBag: Boolean,
    onAddToBag: () -> Unit,
    isMaxQuantityReached: Boolean,
    localise: (TranslationKey) -> String,
) {
    when (state) {
        is LoadedState<*> -> ProductList(
            (state.data as List<RecalculatedOrderInfo>).map { it.recalculatedLineItem },
            itemInfo,
            totalAmount,
            isShopBusy,
            sheetState,
            listState,
            onQuantityChange,
            sheetContent,
            isAddingToBag,
            onAddToBag,
            isMaxQuantityReached,
            localise,
        )
        is ErrorState -> ErrorView(localise = localise, onRetry = { onRetry() })
        else -> ProductLoadingView()
    }
}

/**
 * Wraps the rows in the products bottom sheet with a transparent background. The lazy list has one
 * row per line item, followed by one trailing add-to-bag button.
 */
@Composable
fun ProductList(
    items: List<RecalculatedLineItem>,
    itemInfo: Map<String, ItemInfoUI>,
    totalAmount: Price?,
    isShopBusy: Boolean,
    sheetState: ModalBottomSheetState,
    listState: LazyListState,
    onQuantityChange: (RecalculatedLineItem, Int) -> Unit,
    sheetContent: @Composable () -> Unit,
    isAddingToBag: Boolean,
    onAddToBag: () -> Unit,
    isMaxQuantityReached: Boolean,
    localise: (TranslationKey) -> String,
) {
    ModalBottomSheetLayout(
        sheetContent = { sheetContent() },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
    ) {
        LazyColumn(state = listState) {
            // Rows are not given keys, so Compose tracks them by position in the list.
            items(items) { item ->
                val info = itemInfo[item.id]
                ProductRow(
                    item,
                    info,
                    info != null,
                    isShopBusy,
                    isMaxQuantityReached,
                    onQuantityChange,
                    localise,
                )
            }
            item {
                // The button is disabled while an add is in progress, which blocks repeat
                // submissions. Its label is the formatted total, or empty text while totalAmount
                // is null.
                Button(onClick = onAddToBag, enabled = !isAddingToBag) {
                    Text(totalAmount?.let { formatPrice(it) } ?: "")
                }
            }
        }
    }
}

@Composable
fun LastOrdersSection(
    orders: List<LastOrder>,
    onOrderAgainClick: (LastOrder) -> Unit,
    localise: (TranslationKey) -> String,
) {
    // Adds an icon and a localised title above the order list, on the last-orders background.
    Column(Modifier.background(LastOrdersBackground).fillMaxWidth()) {
        Row(Modifier.padding(start = 24.dp, top = 20.dp, end = 16.dp)) {
            Image(painterResource(2131231014), contentDescription = null)
            Text(
                localise(TranslationKey.mobile_lastorders_section_title),
                Modifier.padding(start = 8.dp),
                style = LocalPretTypography.current.body,
            )
        }
        // The full package path is needed because this function has the same name, and an
        // unqualified call would recurse into itself. The second argument is an empty callback.
        app.bag6.LastOrdersSection(orders, {}, onOrderAgainClick)
    }
}

@Composable
fun ProductRow(
    item: RecalculatedLineItem,
    info: ItemInfoUI?,
    isAvailable: Boolean,
    isLoading: Boolean,
    isMaxQuantityReached: Boolean,
    onQuantityChange: (RecalculatedLineItem, Int) -> Unit,
    localise: (TranslationKey) -> String,
) {
    // The spoken description uses the item's own price and quantity, while the visible price and
    // the selector value come from info.
    val quantity = item.quantity
    val price = item.price
    // Unavailable rows are drawn at 70% opacity.
    val alpha = if (isAvailable) 1.0f else 0.7f
    val customisations = customisationsDescription(item.attributes, item.subLineItems, null)
    val name = item.name
    // Customisations are inserted only when their description is non-empty. For example, name
    // "Soup" with none gives "Soup, <formatted price>, <quantity label> 2" for quantity 2.
    val description = if (customisations.isEmpty()) {
        "$name, ${formatPrice(price)}, " +
            "${localise(TranslationKey.mobile_shoppingbag_quantity_label_accessibility)} $quantity"
    } else {
        "$name, $customisations, ${formatPrice(price)}, " +
            "${localise(TranslationKey.mobile_shoppingbag_quantity_label_accessibility)} $quantity"
    }
    Column(
        Modifier
            .fillMaxWidth()
            .semantics { contentDescription = description }
            .padding(16.dp)
    ) {
        // The row is announced through the description above, so its children are hidden from accessibility.
        Row(Modifier.clearAndSetSemantics { }) {
            Text(
                item.name,
                Modifier
                    .clearAndSetSemantics { }
                    .weight(1f)
                    .alpha(alpha)
                    .padding(end = 16.dp),
                style = LocalPretTypography.current.body,
            )
            Spacer(Modifier.width(24.dp))
            // The line price is blank when info or its linePrice is null.
            Text(
                info?.linePrice?.let { formatPrice(it) } ?: "",
                Modifier.alpha(alpha).clearAndSetSemantics { },
                textAlign = TextAlign.End,
                style = LocalPretTypography.current.body,
            )
        }
        ItemCustomisations(item.attributes, item.subLineItems, isAvailable, localise)
        Spacer(Modifier.height(8.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // ProductList passes isShopBusy as isLoading, so the selectors are disabled while the
            // shop is busy. minValue 0 lets the user lower a line to zero, and each change is
            // reported together with the original line item.
            if (isAvailable) {
                QuantitySelector(
                    modifier = Modifier.width(100.dp).semantics(mergeDescendants = true) { },
                    value = info?.quantity ?: 0,
                    minValue = 0,
                    enabled = !isLoading,
                    size = QuantitySelectorSize.Small,
                    localise = localise,
                    isMaxQuantityReached = isMaxQuantityReached,
                    onValueChange = { newQuantity -> onQuantityChange(item, newQuantity) },
                )
            } else {
                // Shown in place of the selector whenever isAvailable is false.
                ProductUnavailableMessage(localise)
            }
        }
    }
    // The divider sits outside the padded column, so it gets only its own 16dp horizontal inset.
    Divider(Modifier.padding(horizontal = 16.dp), color = LocalPretColors.current.divider)
}

/**
 * A warning-tinted icon followed by the localised unavailable caption in the warning text colour.
 */
@Composable
fun ProductUnavailableMessage(localise: (TranslationKey) -> String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(painterResource(2131230935), null, tint = LocalPretColors.current.warningIcon)
        Spacer(Modifier.width(8.dp))
        Text(
            localise(TranslationKey.mobile_shoppingbag_product_unavailable),
            style = LocalPretTypography.current.caption.copy(color = LocalPretColors.current.warningText),
        )
    }
}

@Composable
fun ProductLoadingView() {
    // Fills the available space and centres the indicator, and the test tag lets UI tests find the
    // loading state.
    Box(
        Modifier.fillMaxSize().testTag("PRODUCT_LOADING_VIEW"),
        contentAlignment = Alignment.Center,
    ) {
        LoadingIndicator()
    }
}
