package app.bag6

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import analytics.events.CategoryClickedEvent
import app.category.CategorySection
import app.di5.InitialState
import app.localisation.TranslationResolver
import app.translations.StringResource
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import components.ActionButton
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/*
 * The categories screen's actions (CategoriesScreenDestination: the shop's categories after a
 * collection time is chosen) and the parts of its content ShoppingBagScreen names.
 */

/** Coming back to the screen refreshes the bag's count and the busy-shop state (categoryStateUpdate). */
fun BagViewModel.onScreenShown() {
    // Runs in viewModelScope, so it is cancelled only when the view model is cleared, not when the
    // screen leaves.
    viewModelScope.launch { categoryStateUpdate(this@onScreenShown) }
}

/** Loads the bag, the categories for [bagId] and the last orders into one state (ObserveAndLaunchCoroutine). */
suspend fun BagViewModel.loadCategories(bagId: String) = coroutineScope {
    // coroutineScope returns only after every coroutine started in it has finished. A failure in
    // one cancels the rest and is rethrown here.
    ObserveAndLaunchCoroutine(this@loadCategories, bagId).invoke(this)
}

/** Back to idle: the screen loads again. */
fun BagViewModel.retry(bagId: String) {
    // Replaces the whole state, dropping any loaded data or error.
    stateHolder.state.update { CategoriesUiState(InitialState) }
}

/** The error view's close leaves the screen. */
fun BagViewModel.onErrorAction(message: String) = onBackClick()

fun BagViewModel.onBackClick() = navigator.back()

/**
 * Opens a category: its subcategories become the product list's sections (the category itself
 * when it has none), then OpenCategoryCoroutine picks the list or a single product's details.
 */
fun BagViewModel.onCategoryClick(category: Category) {
    eventCallback.accept(CategoryClickedEvent(category.name))
    // One section per subcategory, in their order. With none, the category itself becomes the
    // single section, so the list is never empty.
    val sections = category.subcategories
        .map { CategorySection(id = it.id, subHeading = it.custom?.subHeading) }
        .ifEmpty { listOf(CategorySection(id = category.id, subHeading = category.custom?.subHeading)) }
    viewModelScope.launch { OpenCategoryCoroutine(this@onCategoryClick, ArrayList(sections), category).invoke(this) }
}

/** A last order opens in the sheet; nothing loads for it. */
fun BagViewModel.onOrderClick(state: Any, order: OrderInfoUI) = Unit

/** Ordering a last order again opens it on the order again screen. */
fun BagViewModel.onOrderAgainClick(order: OrderInfoUI) =
    navigator.navigate(NavigatorDestination.OrderAgainScreenDestination(order.orderId))

fun BagViewModel.onSheetDismiss() = Unit

/** The busy-shop message's action clears the bag's busy mode (HideLoadingCoroutine). */
fun BagViewModel.onBusyShopActionClick() {
    // Launched in viewModelScope, so it outlives the click's composition.
    viewModelScope.launch { HideLoadingCoroutine(this@onBusyShopActionClick).invoke(this) }
}

fun BagViewModel.getDynamicText(key: StringResource): String = translationResolver.getLocalisedText(key)

/** The loaded screen: the categories with the last orders above them, and the bag's button. */
@Composable
fun CategoriesContent(
    data: CategoriesData,
    onOrderAgainClick: (OrderInfoUI) -> Unit,
    onCategoryClick: (Category) -> Unit,
    dynamicText: (StringResource) -> String,
    onBackClick: () -> Unit,
    onOrderClick: (OrderInfoUI) -> Unit,
    onBagClick: () -> Unit,
) {
    Column {
        // weight(1f) gives the list all height left over after the bag button.
        CategoryList(data.categories, Modifier.weight(1f), data.lastOrders, onOrderClick, onCategoryClick, onOrderAgainClick)
        // The bag button appears only with at least one item. Its label is the bag title and the
        // count, e.g. "<title> (3)".
        if (data.bagQuantity > 0) {
            ActionButton(
                text = "${dynamicText(StringResource.mobile_shoppingbag_navbar_title)} (${data.bagQuantity})",
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                onClick = onBagClick,
            )
        }
    }
}

/** The sheet over the screen: [content] while it is visible. */
@Composable
fun CategoriesBottomSheet(
    isContentVisible: Boolean,
    onClose: () -> Unit,
    onDismiss: () -> Unit,
    dynamicText: (StringResource) -> String,
    content: @Composable () -> Unit,
) {
    Box(Modifier.fillMaxWidth()) {
        if (isContentVisible) content()
    }
}

/** The last orders: each with its priciest item and count; a tap opens it, its button orders it again. */
@Composable
fun LastOrdersSection(orders: List<OrderInfoUI>, onSelect: (OrderInfoUI) -> Unit, onRetry: (OrderInfoUI) -> Unit) {
    val translations = koinInject<TranslationResolver>()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(translations.getLocalisedText(StringResource.mobile_lastorders_section_title))
        orders.forEach { order ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // clickable comes before padding, so the vertical padding lies inside the touch
                // area.
                Text("${order.itemName} (${order.itemsCount})", Modifier.weight(1f).clickable { onSelect(order) }.padding(vertical = 8.dp))
                TextButton(onClick = { onRetry(order) }) {
                    Text(translations.getLocalisedText(StringResource.mobile_lastorders_section_orderagain_button_title))
                }
            }
        }
    }
}
