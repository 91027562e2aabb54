package app.map

import android.Manifest
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.dispatch.LifecycleObserverDispatch
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.di5.LoadedState
import app.dorrarex.SelectShopViewModel
import app.shop.ShopUi
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import com.valranor.android.R
import components.AppToolbar
import components.LoadingIndicator
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The shop list of the order tab (SelectShopDestination) and of the shops screen
 * (ShopsDestination, with a back arrow), drawn plainly from SelectShopViewModel's state: a place
 * search (the place suggestions for what is typed, as the Places autocomplete overlay of the first
 * shops screen lists them for the graph's session token; one picked is searched), the map with a
 * marker per shop (shown or hidden by ShopSelectionAction 1), then the shops
 * nearest first (to the customer once the location permission is granted); a tapped shop or
 * marker opens up with its "Order here" button when it takes click and collect orders.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SelectShopScreen(navController: NavHostController, showBack: Boolean, sessionToken: AutocompleteSessionToken, modifier: Modifier = Modifier) {
    // Scoped to the screen's owner, so the view model and its state outlive recomposition.
    val viewModel = koinViewModel<SelectShopViewModel>()
    // Every new state recomposes the screen.
    val state by viewModel.stateFlowAdapter.collectAsState()
    // The shops load when the screen's lifecycle is created (LifecycleObserverDispatch 3).
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner. The observer is removed on dispose, so a disposed screen's lifecycle no
    // longer calls into the view model.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleObserverDispatch(viewModel, 3)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // The location the shops are sorted from (as the first shops screen asks for it): asked for on
    // entry; once granted, the view model locates the customer.
    val locationPermission = rememberMultiplePermissionsState(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
    // Reruns whenever the grant status changes, so a grant given after entry still starts locating
    // the customer.
    LaunchedEffect(locationPermission.allPermissionsGranted) {
        LocationPermissionCheck(locationPermission, viewModel)(this)
    }
    // remember, not rememberSaveable: the typed text is lost on a configuration change.
    var query by remember { mutableStateOf("") }
    val places = koinInject<PlacesClient>()
    val scope = rememberCoroutineScope()
    var suggestions by remember { mutableStateOf(emptyList<AutocompletePrediction>()) }
    // The place the view model looked up stands in the field (as in ShopSearchField).
    LaunchedEffect(state.searchState) { (state.searchState as? app.dorrarex.FetchingSearchData)?.let { query = it.searchAddress } }
    Column(modifier) {
        AppToolbar(navController, title = state.titleResourceString, showBackButton = showBack)
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = query,
                onValueChange = { typed ->
                    query = typed
                    scope.launch {
                        // The graph's session token groups every keystroke's look-up into one
                        // autocomplete session.
                        val request = FindAutocompletePredictionsRequest.builder().setQuery(typed).setSessionToken(sessionToken).build()
                        // A failed look-up shows no suggestions instead of throwing into the
                        // screen's scope.
                        suggestions = runCatching { places.findAutocompletePredictions(request).await().autocompletePredictions }.getOrDefault(emptyList())
                    }
                },
                modifier = Modifier.weight(1f).testTag("shop_search"),
                placeholder = { Text(stringResource(R.string.shop_search_placeholder)) },
                singleLine = true,
            )
            // A blank query is ignored; the rest is trimmed before searching.
            TextButton(onClick = { if (query.isNotBlank()) viewModel.searchPlace(query.trim()) }) {
                Text(stringResource(R.string.shop_search_button))
            }
        }
        // Tapping a suggestion hides the list and searches by the place id, not by the text shown.
        suggestions.forEach { place ->
            Text(
                place.getFullText(null).toString(),
                Modifier.fillMaxWidth().clickable { suggestions = emptyList(); viewModel.searchPlace(place.placeId) }.padding(horizontal = 16.dp, vertical = 8.dp),
                style = LocalAppTypography.current.body2,
            )
        }
        if (state.createBagError) {
            Text(stringResource(R.string.shop_order_error), Modifier.padding(16.dp), color = LocalAppColors.current.pretRed700, style = LocalAppTypography.current.body2)
        }
        TextButton(onClick = ShopSelectionAction(viewModel, 1)) {
            Text(stringResource(if (state.displayMap) R.string.shop_hide_map else R.string.shop_show_map))
        }
        // Anything but LoadedState shows the loader, so no shop list appears until the shops have
        // loaded.
        when (val shops = state.shopsState) {
            is LoadedState<*> -> Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
                // The loaded data is taken as the list of ShopUi without a check; any other
                // content fails here with a ClassCastException.
                @Suppress("UNCHECKED_CAST")
                val list = shops.data as List<ShopUi>
                if (state.displayMap) {
                    ShopMapView(
                        modifier = Modifier.fillMaxWidth().height(240.dp),
                        shops = list,
                        selectedShop = state.selectedShop,
                        userLocation = state.location,
                        defaultLocation = state.defaultLocation,
                        searchLocation = (state.searchState as? app.dorrarex.FetchingSearchData)?.searchLocation,
                        onSelect = viewModel::selectShop,
                    )
                }
                // Only the selected shop is expanded and drawn with a divider.
                list.forEach { shop ->
                    ShopListItem(
                        shop = shop,
                        showDivider = shop.isSelected,
                        expanded = shop.isSelected,
                        modifier = Modifier.padding(16.dp),
                        onShopClick = viewModel::selectShop,
                        onOrderHereClick = viewModel::orderFromShop,
                        onInfoClick = viewModel::selectShop,
                        onDirectionsClick = viewModel::openDirections,
                    )
                }
            }
            else -> LoadingIndicator()
        }
    }
}
