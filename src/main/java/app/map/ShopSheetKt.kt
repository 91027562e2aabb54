/*
 * Lays out the shop selection screen from state and callbacks handed in by the caller, and keeps
 * no selection or search state of its own. U() picks between two layouts: a Row split in half, or
 * a BottomSheetScaffold whose sheet holds the list. Both layouts share one search bar, map and
 * list setup. The sheet position flows both ways: bottomSheetValue drives expand and collapse, and
 * every accepted change and the collapse block report back through onSheetValueChange.
 * previousSheetValue records the value the sheet was last driven to, so an echoed value does not
 * animate twice.
 */
package app.map

import G.f
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.maps.model.LatLng
import app.di5.LoadedState
import kotlin.comparisons.U
import kotlin.comparisons.b
import kotlin.comparisons.c0
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import s0.p_2
import app.dorrarex.NoRoute
import selectshop.Route
import app.dorrarex.SearchState
import app.shop.ShopUi
import app.translations.StringResource

/**
 * Shop selection screen: search bar, map and shop list side by side in landscape,
 * otherwise the shop list in a bottom sheet over the map.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShopSelectionSheet(
    dataState: E1_2,
    sortedShopList: List<ShopUi>,
    searchState: SearchState,
    selectedShop: ShopUi?,
    pickupEnabled: Boolean,
    deliveryEnabled: Boolean,
    dynamicText: (StringResource) -> String,
    onShopSelected: (ShopUi) -> Unit,
    onShopInfoClick: (ShopUi) -> Unit,
    onShopClick: (ShopUi) -> Unit,
    onOpenInMaps: (ShopUi) -> Unit,
    onMarkerClick: (ShopUi) -> Unit,
    onSearchClick: () -> Unit,
    onSearchClear: () -> Unit,
    currentLocation: LatLng?,
    initialLocation: LatLng?,
    bottomSheetValue: BottomSheetValue,
    onLocationClick: () -> Unit,
    onSheetValueChange: (BottomSheetValue) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // This is a remembered plain delegate, not Compose state: writes survive recomposition but
    // never trigger one. It starts Collapsed and also seeds the sheet's initial value.
    var previousSheetValue by remember { Delegates.observable(BottomSheetValue.Collapsed) { _, _, _ -> } }
    // confirmValueChange always returns true, so every requested change is accepted after it has
    // been reported to the caller.
    val bottomSheetState = rememberBottomSheetState(
        initialValue = previousSheetValue,
        confirmValueChange = {
            onSheetValueChange(it)
            true
        },
    )
    val snackbarHostState = remember { SnackbarHostState() }
    val scaffoldState = BottomSheetScaffoldState(bottomSheetState, snackbarHostState)

    // Runs on first composition and on each change of selectedShop, including to null, and puts
    // the list back at its first item.
    LaunchedEffect(selectedShop) {
        listState.scrollToItem(0)
    }
    LaunchedEffect(bottomSheetValue) {
        // Skips values the sheet was already driven to. On first composition with Collapsed,
        // nothing animates. With Expanded, the previous value is Collapsed, so Expanded is
        // recorded and expand runs.
        if (previousSheetValue != bottomSheetValue) {
            previousSheetValue = bottomSheetValue
            // Launched in the remembered scope, so a new bottomSheetValue that restarts this
            // effect does not cancel an animation already running.
            scope.launch {
                if (bottomSheetValue == BottomSheetValue.Expanded) {
                    scaffoldState.bottomSheetState.expand()
                } else {
                    scaffoldState.bottomSheetState.collapse()
                }
            }
        }
    }
    // Back collapses the expanded sheet
    C1_2.e(bottomSheetValue == BottomSheetValue.Expanded) {
        // Collapsed is recorded before it is reported. When the caller passes Collapsed back, the
        // effect above finds the values equal and launches no second collapse.
        previousSheetValue = BottomSheetValue.Collapsed
        scope.launch { scaffoldState.bottomSheetState.collapse() }
        onSheetValueChange(BottomSheetValue.Collapsed)
    }

    // The sheet peeks at a third of the screen height
    val peekHeight = with(LocalDensity.current) { (c0() / 3).toDp() }

    if (U()) {
        Row {
            // Each half takes weight 0.5 of the Row; the first half stacks the search bar over the
            // map.
            Column(Modifier.weight(0.5f)) {
                ShopSearchBar(searchState, onSearchClick, onSearchClear)
                // This when is an expression with no else, so NoRoute and Route together cover
                // every SearchState. Only a Route supplies coordinates to the map.
                val routeLocation = when (searchState) {
                    NoRoute -> null
                    is Route -> searchState.coordinates
                }
                ShopMap(
                    shops = sortedShopList,
                    selectedShop = selectedShop,
                    currentLocation = currentLocation,
                    initialLocation = initialLocation,
                    routeLocation = routeLocation,
                    onMarkerClick = onMarkerClick,
                )
            }
            // The second half gets the same remembered listState as the sheet layout, so scroll
            // position and the reset on selection persist when U() switches branches.
            b(
                Modifier.weight(0.5f),
                listState,
                PaddingValues(16.dp),
                Arrangement.spacedBy(8.dp),
                null,
                null,
                false,
                null,
            ) {
                shopListItems(
                    sortedShopList,
                    pickupEnabled,
                    deliveryEnabled,
                    onShopClick,
                    onShopSelected,
                    onShopInfoClick,
                    onOpenInMaps,
                )
            }
        }
    } else {
        // Both effects and the collapse block act on this sheet through scaffoldState. Dragging is
        // enabled only once dataState is LoadedState, while the effects can still expand or
        // collapse it. peekHeight serves as the peek height and is also passed to
        // ShopSheetContent.
        BottomSheetScaffold(
            sheetContent = {
                ShopSheetContent(
                    dataState,
                    peekHeight,
                    listState,
                    sortedShopList,
                    pickupEnabled,
                    deliveryEnabled,
                    onShopClick,
                    onShopSelected,
                    onShopInfoClick,
                    onOpenInMaps,
                    dynamicText,
                    onLocationClick,
                )
            },
            modifier = Modifier.d(1.0f).f(),
            scaffoldState = scaffoldState,
            sheetGesturesEnabled = dataState is LoadedState,
            sheetElevation = 0.dp,
            sheetBackgroundColor = p_2.e,
            sheetPeekHeight = peekHeight,
        ) {
            Column {
                ShopSearchBar(searchState, onSearchClick, onSearchClear)
                // The content behind the sheet repeats the Row branch's routeLocation rule, so the
                // map shows the same route in either layout.
                val routeLocation = when (searchState) {
                    NoRoute -> null
                    is Route -> searchState.coordinates
                }
                ShopMap(
                    shops = sortedShopList,
                    selectedShop = selectedShop,
                    currentLocation = currentLocation,
                    initialLocation = initialLocation,
                    routeLocation = routeLocation,
                    onMarkerClick = onMarkerClick,
                )
            }
        }
    }
}
