/*
 * Builds a shop selection screen in Compose that reads its UI state from a SelectShopViewModel
 * obtained through Koin and sends each user action back to it as a callback. showShopSearch
 * connects the view model to lifecycle resume events, first entry into composition, location
 * permission changes and Places autocomplete results. It then passes the collected state to
 * showShopsList and to a dialog. showShopsList draws the top bar and, below it, an error view, a
 * load request or the bottom sheet from showShopsSheet. showShopsSheet turns showDetails into the
 * sheet's collapsed or expanded value before handing everything to ShopBottomSheet.
 */
package app.map

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import app.components.ErrorContent
import app.components.TopBar
import app.shop.ShopUi
import app.dorrarex.SearchState
import app.dorrarex.SelectShopViewModel
import app.shopstate.ShopsError
import app.shopstate.ShopsLoaded
import app.shopstate.ShopsLoading
import app.shopstate.ShopsNotLoaded
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point of the shop selection screen.
 *
 * @param sessionToken The token to use for the new session.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun showShopSearch(
    modifier: Modifier = Modifier,
    navController: NavController,
    sessionToken: AutocompleteSessionToken,
    locationPermission: MultiplePermissionsState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
    ),
    showBack: Boolean,
    showSearch: Boolean,
) {
    // Koin scopes the view model to the current owner, so recompositions reuse the same instance
    // and its state.
    val viewModel = koinViewModel<SelectShopViewModel>()
    // Remembering the flow, keyed on the view model, keeps collectAsState subscribed to one source
    // across recompositions; each emission recomposes this function and passes every field below
    // again.
    val state by remember(viewModel) { viewModel.state }.collectAsState()

    val context = LocalContext.current
    // The cast throws if there is no hosting activity or it is not a ComponentActivity; the
    // activity is used only when a dialog is confirmed.
    val activity = LocalActivity.current as ComponentActivity
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on Unit, so onStart runs once each time this screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onStart()
    }

    // Keyed on the lifecycle owner, so if the owner changes, the old observer is removed and a new
    // one is added.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Other events, such as ON_PAUSE, are ignored.
                viewModel.onResume()
            }
        }
        // A lifecycle that is already resumed replays its events to a newly added observer, so
        // onResume also fires right after registration as well as on each later resume.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops callbacks into the view model once the screen
        // leaves composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Runs on first composition and again each time the combined grant flips, for example from
    // false to true after the user accepts; the view model gets true only when coarse and fine
    // location are both granted.
    LaunchedEffect(locationPermission.allPermissionsGranted) {
        viewModel.onLocationPermissionChanged(locationPermission.allPermissionsGranted)
    }

    // The raw ActivityResult, including a cancelled one, goes unchanged to the view model, and
    // reading the place out of it happens there.
    val autocompleteLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.onAutocompleteResult(result)
    }

    // Opens the Places autocomplete screen for the current session
    val openAutocomplete = {
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.OVERLAY,
            listOf(Place.Field.ID, Place.Field.LOCATION),
        )
            .setSessionToken(sessionToken)
            .build(context)
        autocompleteLauncher.launch(intent)
    }

    // Arguments are positional, so their order must match showShopsList's parameter list exactly;
    // many neighbours share a type such as (ShopUi) -> Unit or Boolean and would still compile if
    // swapped. The autocomplete launch is wrapped in a lambda, so the list never sees the intent
    // or the session token.
    showShopsList(
        modifier,
        navController,
        state.shopsListState,
        state.searchState,
        state.sortedShopList,
        state.title,
        state.showError,
        { viewModel.loadShops() },
        { viewModel.toggleMap() },
        { viewModel.onShopSelected(it) },
        { viewModel.onShopDismissed(it) },
        { viewModel.onShopConfirmed(it) },
        { viewModel.onEdit(it) },
        { viewModel.onDelete(it) },
        { openAutocomplete() },
        { viewModel.onSearch() },
        state.selectedShop,
        state.userLocation,
        state.searchLocation,
        state.showTitle,
        showBack,
        showSearch,
        state.showDetails,
        { viewModel.onShopDismiss() },
        { viewModel.onShopConfirm(it) },
        { viewModel.dynamicText(it) },
    )

    // The dialog callbacks read state.dialogShop when they run, not when they are composed, so
    // they act on whichever shop the latest state holds.
    ShopDialog(
        state.dialogText,
        state.dialogShop,
        navController,
        null,
        { viewModel.onDialogDismissed(state.dialogShop) },
        { viewModel.onDialogConfirmed(activity, it, state.dialogShop) },
    )
}

/**
 * Bottom sheet presenting the shop list.
 */
@Composable
fun showShopsSheet(
    shopsListState: E1_2,
    sortedShopList: List<ShopUi>,
    searchState: SearchState,
    selectedShop: ShopUi?,
    onShopSelected: (ShopUi) -> Unit,
    onShopDismissed: (ShopUi) -> Unit,
    onShopConfirmed: (ShopUi) -> Unit,
    onEdit: (ShopUi) -> Unit,
    onDelete: (ShopUi) -> Unit,
    onLoader: () -> Unit,
    onSearch: () -> Unit,
    showTitle: Boolean,
    showExtras: Boolean,
    userLocation: LatLng?,
    searchLocation: LatLng?,
    showDetails: Boolean,
    dynamicText: (String) -> String,
    onShopDismiss: () -> Unit,
    onShopConfirm: (ShopUi) -> Unit,
) {
    // The sheet stays collapsed while the details are shown
    val sheetState = if (showDetails) BottomSheetValue.Collapsed else BottomSheetValue.Expanded

    // ShopBottomSheet takes its parameters in a different order from this function, with
    // showTitle, showExtras and dynamicText ahead of the dismiss, confirm and select callbacks, so
    // keep this call in step when either signature changes.
    ShopBottomSheet(
        shopsListState,
        sortedShopList,
        searchState,
        selectedShop,
        showTitle,
        showExtras,
        dynamicText,
        onShopDismissed,
        onShopConfirmed,
        onShopSelected,
        onEdit,
        onDelete,
        onLoader,
        onSearch,
        userLocation,
        searchLocation,
        sheetState,
        onShopDismiss,
        onShopConfirm,
    )
}

/**
 * Stateless layout that takes everything as arguments; showSearch is forwarded to the sheet as its
 * showExtras flag.
 */
@Composable
fun showShopsList(
    modifier: Modifier,
    navController: NavController,
    shopsListState: E1_2,
    searchState: SearchState,
    sortedShopList: List<ShopUi>,
    title: String?,
    showError: Boolean,
    onLoadShops: () -> Unit,
    onToggleMap: () -> Unit,
    onShopSelected: (ShopUi) -> Unit,
    onShopDismissed: (ShopUi) -> Unit,
    onShopConfirmed: (ShopUi) -> Unit,
    onEdit: (ShopUi) -> Unit,
    onDelete: (ShopUi) -> Unit,
    onLoader: () -> Unit,
    onSearch: () -> Unit,
    selectedShop: ShopUi?,
    userLocation: LatLng?,
    searchLocation: LatLng?,
    showTitle: Boolean,
    showBack: Boolean,
    showSearch: Boolean,
    showDetails: Boolean,
    onShopDismiss: () -> Unit,
    onShopConfirm: (ShopUi) -> Unit,
    dynamicText: (String) -> String,
) {
    // Extra bottom padding when showBack is set
    val columnModifier = if (showBack) {
        // With showBack set, a 16 dp gap is kept below the content; both branches fill the screen
        // below the status bar.
        modifier.fillMaxSize().statusBarsPadding().padding(bottom = 16.dp)
    } else {
        modifier.fillMaxSize().statusBarsPadding().padding(bottom = 0.dp)
    }

    Column(modifier = columnModifier) {
        // 2131952553 is the string resource shown in the top bar
        TopBar(
            navController,
            2131952553,
            title,
            true,
            actions = {
                IconButton(onClick = onToggleMap) {
                    // The icon follows showDetails: List while it is true, Place otherwise; it has
                    // no content description.
                    Icon(
                        imageVector = if (showDetails) Icons.AutoMirrored.Filled.List else Icons.Filled.Place,
                        contentDescription = null,
                    )
                }
            },
        )

        // An error takes priority over every list state, so the sheet stays hidden until showError
        // is cleared; retry calls the same load callback.
        if (showError) {
            ErrorContent(
                dynamicText = dynamicText,
                onRetry = { onLoadShops() },
            )
        } else {
            // ShopsNotLoaded and ShopsLoading are matched as objects, while ShopsLoaded and
            // ShopsError are matched by type.
            when (shopsListState) {
                // Nothing is drawn below the top bar in this state, and because the load request
                // is issued from composition, it is made again on each recomposition while the
                // state stays ShopsNotLoaded.
                ShopsNotLoaded -> onLoadShops()
                // The loading, loaded and error states all show the sheet, which receives the list
                // state itself so it can tell them apart.
                ShopsLoading, is ShopsLoaded, is ShopsError -> showShopsSheet(
                    shopsListState,
                    sortedShopList,
                    searchState,
                    selectedShop,
                    onShopSelected,
                    onShopDismissed,
                    onShopConfirmed,
                    onEdit,
                    onDelete,
                    onLoader,
                    onSearch,
                    showTitle,
                    showSearch,
                    userLocation,
                    searchLocation,
                    showDetails,
                    dynamicText,
                    onShopDismiss,
                    onShopConfirm,
                )
            }
        }
    }
}
