/*
 * Builds the bag's categories screen in Compose. ShoppingBagScreen gets BagViewModel from Koin,
 * collects its uiState and shows a view for each state: loading, error, or the loaded content. On
 * InitialState it moves the state holder to ThemeConfig, which renders as loading, and starts
 * loadCategories; the state that follows drives the rest of the screen. The screen keeps the sheet
 * state, the sheet content and the snackbar state, and passes them to ShoppingBagContent, which
 * sends clicks back to view model callbacks. CategoryList shows recent orders above a wrapping row
 * of category chips.
 */
package app.bag6

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import app.components.ErrorViewWithText
import app.di4.indefiniteSnackbarCoroutine
import app.di5.ErrorState
import app.di5.InitialState
import app.di5.LoadedState
import app.di5.ThemeConfig
import components.MessageSnackbarHost
import components.SelectableChip
import app.translations.StringResource
import com.valranor.android.shared.api.domain.categories.data.model.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

// Initial content of the bottom sheet before anything has been shown in it.
val emptyBottomSheetContent: @Composable () -> Unit = {}

@Composable
fun CategoriesErrorView(onDismiss: (String) -> Unit, onRetry: () -> Unit) {
    // Closing the error view reports an empty string to onDismiss, while retry is passed on
    // unchanged.
    ErrorViewWithText(
        onClose = { onDismiss("") },
        onRetry = { onRetry() },
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShoppingBagContent(
    data: CategoriesData,
    sheetState: ModalBottomSheetState,
    bottomSheetContent: @Composable () -> Unit,
    coroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    onCategoryClick: (Category) -> Unit,
    onBackClick: () -> Unit,
    onOrderClick: (OrderInfoUI) -> Unit,
    onSheetDismiss: () -> Unit,
    onBusyShopActionClick: () -> Unit,
    onOrderAgainClick: (OrderInfoUI) -> Unit,
    dynamicText: (StringResource) -> String,
    onCloseSheet: () -> Unit,
    isSheetContentVisible: Boolean,
    onBagClick: () -> Unit,
) {
    // While the shop is busy the busy-shop message stays up until its action is tapped; otherwise a
    // showing one goes (as ObserveFlagCoroutine does on the order again screen).
    LaunchedEffect(data.showFab) {
        // The snackbar coroutine runs in the screen's scope, not the effect's, so it is not
        // cancelled when showFab changes; when showFab turns false, the else branch dismisses the
        // snackbar instead.
        if (data.showFab) coroutineScope.launch { indefiniteSnackbarCoroutine(scaffoldState) }
        else scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
    }
    // The Box lets the snackbar host sit on top of the whole sheet layout, aligned to the top
    // centre.
    Box {
        // The sheet background is transparent, so only what CategoriesBottomSheet draws is
        // visible.
        ModalBottomSheetLayout(
            sheetContent = {
                CategoriesBottomSheet(
                    isContentVisible = isSheetContentVisible,
                    onClose = onCloseSheet,
                    onDismiss = onSheetDismiss,
                    dynamicText = dynamicText,
                    content = bottomSheetContent,
                )
            },
            sheetState = sheetState,
            sheetBackgroundColor = Color.Transparent,
            content = {
                CategoriesContent(
                    data = data,
                    onOrderAgainClick = onOrderAgainClick,
                    onCategoryClick = onCategoryClick,
                    dynamicText = dynamicText,
                    onBackClick = onBackClick,
                    onOrderClick = onOrderClick,
                    onBagClick = onBagClick,
                )
            },
        )
        // The host comes after the sheet layout, so it draws above both the sheet and the content;
        // a tap runs the busy-shop action and then dismisses the current snackbar.
        MessageSnackbarHost(
            hostState = scaffoldState.snackbarHostState,
            title = dynamicText(StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_title),
            text = dynamicText(StringResource.mobile_shoppingbag_pickupdetails_busy_shop_message_text),
            modifier = Modifier.align(Alignment.TopCenter),
            onClick = {
                onBusyShopActionClick()
                scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
            },
        )
    }
}

@Composable
fun CategoriesLoadingView() {
    Column(
        modifier = Modifier.fillMaxSize().testTag("CATEGORIES_LOADING_VIEW"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The loading view is only a centred spacer of a fixed resource height; the test tag marks
        // it for UI tests.
        Spacer(Modifier.height(dimensionResource(2131166133)))
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShoppingBagScreen(modifier: Modifier, bagId: String) {
    val viewModel: BagViewModel = koinViewModel()
    // Keying remember on the view model means the state flow is looked up again only when a
    // different view model instance arrives.
    val uiState by remember(viewModel) { viewModel.uiState }.collectAsState()
    // This holds the composable shown inside the sheet; it is reset to the empty lambda once the
    // sheet has hidden.
    var sheetContent by remember { mutableStateOf(emptyBottomSheetContent) }
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()
    // This flag is separate from the sheet state: it is set true before show() on an order click
    // and false on close, and CategoriesBottomSheet receives it.
    var isSheetContentVisible by remember { mutableStateOf(false) }

    // The Unit key makes this run once each time the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.onScreenShown()
    }
    // This runs on every state change; on an error it clears any showing snackbar, so the
    // busy-shop message does not stay over the error view.
    LaunchedEffect(uiState.state) {
        if (uiState.state is ErrorState) {
            coroutineScope.launch {
                scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
            }
        }
    }
    // Back presses are intercepted only while the sheet is visible, and they hide the sheet
    // instead of leaving the screen.
    BackHandler(enabled = sheetState.isVisible) {
        coroutineScope.launch { sheetState.hide() }
    }

    Column(modifier = modifier.padding(0.dp)) {
        when (val state = uiState.state) {
            // Setting the state to ThemeConfig during composition means the next recomposition
            // renders loading instead of entering this branch again and starting a second load.
            InitialState -> {
                // Switch to loading first, then fetch the categories for this bag.
                viewModel.stateHolder.state.update { CategoriesUiState(ThemeConfig) }
                // The load runs in the view model's scope, so it keeps going even if this
                // composable leaves composition.
                viewModel.viewModelScope.launch {
                    viewModel.loadCategories(bagId)
                }
            }

            // ThemeConfig is the state this screen treats as loading.
            ThemeConfig -> CategoriesLoadingView()

            is LoadedState<*> -> ShoppingBagContent(
                data = state.data as CategoriesData,
                sheetState = sheetState,
                bottomSheetContent = sheetContent,
                coroutineScope = coroutineScope,
                scaffoldState = scaffoldState,
                onCategoryClick = viewModel::onCategoryClick,
                onBackClick = viewModel::onBackClick,
                onOrderClick = { order ->
                    isSheetContentVisible = true
                    viewModel.onOrderClick(state, order)
                    coroutineScope.launch { sheetState.show() }
                },
                onSheetDismiss = {
                    viewModel.onSheetDismiss()
                    coroutineScope.launch {
                        // hide() suspends until the sheet has finished hiding, so the content is
                        // cleared only after that and the sheet never goes blank while still on
                        // screen.
                        sheetState.hide()
                        // Dismissing tells the view model and clears the content, but it leaves
                        // isSheetContentVisible as it is.
                        sheetContent = emptyBottomSheetContent
                    }
                },
                onBusyShopActionClick = viewModel::onBusyShopActionClick,
                onOrderAgainClick = viewModel::onOrderAgainClick,
                dynamicText = viewModel::getDynamicText,
                onCloseSheet = {
                    isSheetContentVisible = false
                    coroutineScope.launch {
                        // Closing resets the visibility flag and hides the sheet without notifying
                        // the view model.
                        sheetState.hide()
                        sheetContent = emptyBottomSheetContent
                    }
                },
                isSheetContentVisible = isSheetContentVisible,
                onBagClick = BagScreenAction(viewModel, 0)::invoke,
            )

            is ErrorState -> CategoriesErrorView(
                viewModel::onErrorAction,
                { viewModel.retry(bagId) },
            )
        }
    }
}

@Composable
fun CategoryChip(modifier: Modifier, category: Category, onClick: () -> Unit) {
    // Each chip shows the category name in fixed light-grey and black colours, tagged for tests.
    SelectableChip(
        text = category.name,
        backgroundColor = Color.LightGray,
        textColor = Color.Black,
        modifier = modifier.testTag("CATEGORY_CHIP"),
        onClick = onClick,
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CategoryList(
    categories: List<Category>,
    modifier: Modifier,
    list: List<OrderInfoUI>?,
    onSelect: (OrderInfoUI) -> Unit,
    onClick: (Category) -> Unit,
    onRetry: (OrderInfoUI) -> Unit,
) {
    // The whole column scrolls, so the last orders and the chips move together.
    Column(
        modifier = modifier
            .testTag("category_list")
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        // The recent orders section appears only when the list is non-null and has at least one
        // entry.
        if (!list.isNullOrEmpty()) {
            LastOrdersSection(list, onSelect, onRetry)
        }
        Spacer(Modifier.height(dimensionResource(2131166134)))
        // FlowRow wraps chips onto new lines when a row is full, with 8dp of horizontal padding.
        FlowRow(modifier = Modifier.padding(horizontal = 8.dp)) {
            categories.forEach { category ->
                CategoryChip(Modifier, category) { onClick(category) }
            }
        }
        // This spacer leaves a gap below the chips.
        Spacer(Modifier.height(dimensionResource(2131166132)))
    }
}
