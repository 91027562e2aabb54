/*
 * Collects OrderHistoryViewModel's state, starts the order load once, and renders one of three
 * things: a list of past orders, an empty-state message, or a loading indicator for any other
 * state. Each row shows the title, the date and price, and the collection state, and a tap opens
 * the order-again route with that order's id.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.orderhistory2.LoadOrdersLambda
import app.orderhistory2.OrderHistoryViewModel
import app.orders.UiOrderHistoryItem
import app.orders.state.Loaded
import app.orders.state.NoOrdersFoundError
import app.theme.LocalAppTypography
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import components.LoadingIndicator
import org.koin.androidx.compose.koinViewModel

/** Order history (OrderHistoryDestination): the orders kept on the device, newest last; a tap orders one again. */
@Composable
fun OrderHistoryScreen(modifier: Modifier = Modifier, navHostController: NavController) {
    val viewModel = koinViewModel<OrderHistoryViewModel>()
    val state by viewModel.stateFlowWrapper.collectAsState()
    // Keyed on the view model, so the load runs when the screen first composes and not again on
    // recomposition. LoadOrdersLambda is given the effect's coroutine scope.
    LaunchedEffect(viewModel) { LoadOrdersLambda(viewModel).invoke(this) }
    // Binding the state to current lets each branch smart-cast it, which the delegated state
    // property itself cannot be.
    when (val current = state) {
        is Loaded -> LazyColumn(modifier.fillMaxSize().testTag("order_history_list")) {
            // Only UiOrderHistoryItem entries become rows; any other item type in the loaded list
            // is skipped.
            items(current.items.filterIsInstance<UiOrderHistoryItem>()) { item ->
                Column(
                    Modifier.fillMaxWidth()
                        .clickable { navHostController.navigate(NavigatorDestination.OrderAgainScreenDestination(item.id)) }
                        .padding(16.dp)
                ) {
                    Text(item.title, style = LocalAppTypography.current.bodyBold)
                    // Date and price share one line, joined by a middle dot.
                    Text("${item.orderDate} · ${item.price}", style = LocalAppTypography.current.body)
                    Text(item.collectionState, style = LocalAppTypography.current.caption)
                }
                Divider()
            }
        }
        is NoOrdersFoundError -> Column(modifier.fillMaxSize().padding(24.dp)) {
            // The empty-state title and body come from the error state's data.
            Text(current.data.title, style = LocalAppTypography.current.headline)
            Text(current.data.body, style = LocalAppTypography.current.body)
        }
        else -> LoadingIndicator(modifier)
    }
}
