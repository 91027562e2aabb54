/*
 * Compose UI for a shop finder: a Google map with one marker per shop, list rows, a sliding
 * details sheet and a read-only search field. Each ShopUi carries its own screenCopy, which
 * supplies the visible labels, and user actions leave through callback lambdas rather than shared
 * state. ShopExpandableSection wraps ShopInfoDetails, which is built from ShopSectionTitle,
 * ShopHoursRow, ShopFeatureItem and ShopSectionSpacer. ShopMapView picks a camera target and, once
 * the map has loaded and again whenever the target or shop list changes, calls moveCameraTo to
 * animate to one shop or to fit a bounds box.
 */
package app.map

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.valranor.android.features.shop.domain.model.ShopFeature
import components.PrimaryButton
import details.ShopDetailsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.shop.ShopUi
import app.dorrarex.SearchState
import java.time.DayOfWeek
import app.theme.ColorPalette
import app.theme.LocalPretColors
import app.theme.LocalPretTypography
import theme.PretTheme
import app.ui.modifier.clickableWithLabel
import app.dorrarex.FetchingSearchData
import com.valranor.android.R

/**
 * Draws the drag-handle bar at the top of the sheet: a 32 by 4 dp rounded pill centred across the
 * full width, with 8 dp of padding around it.
 */
@Composable
fun ShopSheetHandle(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .padding(8.dp)
                .size(width = 32.dp, height = 4.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(ColorPalette.DragHandle)
        )
    }
}

/**
 * Separates sections of the details sheet with a divider that has 24 dp of space above and below
 * it.
 */
@Composable
fun ShopSectionSpacer() {
    Spacer(Modifier.height(24.dp))
    Divider(
        color = LocalPretColors.current.gray100
    )
    Spacer(Modifier.height(24.dp))
}

/**
 * Shows one facility line with its label on the left and its icon on the right; the 8 dp spacer
 * comes before each row so that stacked features are spaced apart.
 */
@Composable
fun ShopFeatureItem(shop: ShopUi, feature: ShopFeature) {
    val screenCopy = shop.screenCopy

    Spacer(Modifier.height(8.dp))
    // The when is exhaustive over ShopFeature, so a new enum constant will not compile until it
    // gets a label and a drawable here.
    val (text, drawableRes) = when (feature) {
        ShopFeature.WiFi -> screenCopy.wifi to R.drawable.ic_wifi
        ShopFeature.Wheelchair -> screenCopy.wheelchair to R.drawable.ic_wheelchair
        ShopFeature.Seating -> screenCopy.seating to R.drawable.ic_seating
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = text, style = LocalPretTypography.current.body1)
        Image(painter = painterResource(id = drawableRes), contentDescription = null)
    }
}

/**
 * Renders one day of the opening-hours table as the localized day name on the left and the hours
 * text right-aligned.
 */
@Composable
fun ShopHoursRow(shop: ShopUi, entry: Map.Entry<DayOfWeek, String>) {
    val screenCopy = shop.screenCopy

    val dayName = when (entry.key) {
        DayOfWeek.MONDAY -> screenCopy.monday
        DayOfWeek.TUESDAY -> screenCopy.tuesday
        DayOfWeek.WEDNESDAY -> screenCopy.wednesday
        DayOfWeek.THURSDAY -> screenCopy.thursday
        DayOfWeek.FRIDAY -> screenCopy.friday
        DayOfWeek.SATURDAY -> screenCopy.saturday
        DayOfWeek.SUNDAY -> screenCopy.sunday
    }
    // Only the exact string "00:00 - 00:00" is replaced with the closed label; any other text, in
    // any format, is shown unchanged.
    val hours = entry.value.let { if (it == "00:00 - 00:00") screenCopy.closed else it }

    // The background stripes follow the ISO day number rather than the row position: Monday is 1,
    // so Tuesday, Thursday and Saturday (2, 4, 6) get gray050 and the other days white. The rows
    // alternate only when the map yields the days in order.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (entry.key.value % 2 == 0) LocalPretColors.current.gray050
                else LocalPretColors.current.white
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = dayName, style = LocalPretTypography.current.body1)
        Text(text = hours, textAlign = TextAlign.End, style = LocalPretTypography.current.body1)
    }
}

/**
 * Section heading drawn in gray500 with the bold subtitle style, used for each block of the
 * details sheet.
 */
@Composable
fun ShopSectionTitle(title: String) {
    Text(
        text = title,
        color = LocalPretColors.current.gray500,
        style = LocalPretTypography.current.subtitle1Bold
    )
}

/**
 * Shows the formatted distance when the shop has one; with a null distance the row has no content.
 */
@Composable
fun ShopSubtitle(shop: ShopUi, selected: Boolean) {
    val shopDistance = shop.formattedDistance
    val screenCopy = shop.screenCopy
    Row {
        shopDistance?.let {
            Text(
                // ScreenCopy has no distance label, so the distance shows alone.
                text = "$shopDistance",
                modifier = Modifier.padding(0.dp, 4.dp, 4.dp, 4.dp),
                style = LocalPretTypography.current.body2,
            )
        }
        if (!selected) return
    }
}

/**
 * Emits a flat sequence of composables with no container of its own, so the caller decides the
 * layout; the order is name, address, hours, contact details, then features.
 */
@Composable
fun ShopInfoDetails(
    shop: ShopUi,
    onPhoneNumberTap: (String) -> Unit,
) {
    val screenCopy = shop.screenCopy

    Text(
        modifier = Modifier
            .testTag("shop_info_name"),
        text = shop.name,
        style = LocalPretTypography.current.title
    )

    Spacer(Modifier.height(4.dp))
    Text(
        modifier = Modifier
            .testTag("shop_info_address"),
        text = shop.address,
        color = LocalPretColors.current.gray500,
        style = LocalPretTypography.current.body1
    )

    Spacer(Modifier.height(16.dp))
    Divider(color = LocalPretColors.current.gray100)
    Spacer(Modifier.height(24.dp))

    // Opening Hours
    ShopSectionTitle(screenCopy.openingTimes)
    Spacer(Modifier.height(16.dp))
    // Each opening-hours entry becomes one striped row, in the map's iteration order.
    shop.openingHours.forEach {
        val openingHours: Map.Entry<DayOfWeek, String> = it
        ShopHoursRow(shop, openingHours)
    }
    ShopSectionSpacer()

    // Contact details
    ShopSectionTitle(screenCopy.contactInformation)
    Spacer(Modifier.height(12.dp))

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = screenCopy.phoneNumber,
                color = LocalPretColors.current.gray500,
                style = LocalPretTypography.current.body2
            )

            Spacer(Modifier.height(8.dp))

            // Tapping the number passes shop.phone to the caller; what happens next is left to
            // onPhoneNumberTap.
            Text(
                modifier = Modifier
                    .clickableWithLabel("phone number") { onPhoneNumberTap(shop.phone) },
                text = shop.phone,
                color = LocalPretColors.current.primary,
                style = LocalPretTypography.current.body1
            )
        }
        Image(painter = painterResource(id = R.drawable.ic_phone), contentDescription = null)
    }

    ShopSectionSpacer()

    // Features
    ShopSectionTitle(screenCopy.facilitiesServices)
    // Each feature becomes one ShopFeatureItem; an empty list leaves only the section title.
    shop.features.forEach {
        val feature: ShopFeature = it
        ShopFeatureItem(shop, feature)
    }
}

/**
 * Sheet content that slides up into view when shop becomes non-null and slides back down when it
 * becomes null. The handle, title row and details share one vertically scrolling column.
 */
@Composable
fun ShopExpandableSection(
    title: String,
    shop: ShopUi?,
    detailsState: ShopDetailsState,
    scrollState: ScrollState = rememberScrollState(),
    onClose: () -> Unit,
    onPhoneNumberTap: (String) -> Unit
) {
    // While a shop is shown, the system back press calls onClose instead of leaving the screen;
    // with no shop the handler is disabled and back works as usual.
    BackHandler(enabled = shop != null, onBack = { onClose() })

    // Both offset lambdas return the content's full height, so the sheet enters from just below
    // its bottom edge and exits to the same place.
    AnimatedVisibility(
        visible = shop != null,
        enter = slideInVertically(initialOffsetY = { it }),
        exit = slideOutVertically(targetOffsetY = { it })
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            ShopSheetHandle()
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    style = LocalPretTypography.current.title,
                )
                IconButton(onClick = onClose) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
            // During the exit animation shop is already null, so the details body is gone while
            // the header is still sliding out.
            shop?.let { ShopInfoDetails(it, onPhoneNumberTap) }
        }
    }
}

/**
 * One row of the shop list: name and address, an order button when the row is expanded, trading
 * hours, distance, and info and directions links. A click anywhere not taken by those controls
 * reports onShopClick.
 */
@Composable
fun ShopListItem(
    shop: ShopUi,
    showDivider: Boolean,
    expanded: Boolean,
    modifier: Modifier,
    onShopClick: (ShopUi) -> Unit,
    onOrderHereClick: (ShopUi) -> Unit,
    onInfoClick: (ShopUi) -> Unit,
    onDirectionsClick: (ShopUi) -> Unit
) {
    val shopName = shop.name
    val copy = shop.screenCopy
    // Held with remember so that the loading spinner set by a tap survives recomposition of this
    // row.
    val isOrderLoading = remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onShopClick(shop) }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // When the order button is shown, the weights 1.8 and 1.2 split the free width 60/40
            // between this column and the button; without the button this column takes all of it.
            Column(modifier = Modifier.weight(1.8f)) {
                Text(
                    modifier = Modifier
                        .testTag("shop_list_item_name"),
                    text = shopName,
                    color = PretTheme.colors.textPrimary,
                    maxLines = 2,
                    style = PretTheme.typography.subtitle1
                )

                Spacer(Modifier.height(4.dp))

                Text(
                    modifier = Modifier
                        .testTag("shop_list_item_address"),
                    text = shop.address,
                    maxLines = 2,
                    style = PretTheme.typography.body2
                )
            }

            // The order button appears only when the row is expanded and
            // shop.isOpenForClickAndCollect is true.
            if (expanded && shop.isOpenForClickAndCollect) {
                Spacer(Modifier.width(4.dp))
                // The tap sets the loading flag before it calls onOrderHereClick, so the button
                // shows its loading state as soon as the tap is handled.
                PrimaryButton(
                    text = copy.orderHereCtaText,
                    modifier = Modifier
                        .weight(1.2f)
                        .testTag("shop_list_item_order_here"),
                    height = 32.dp,
                    isLoading = isOrderLoading.value,
                    onClick = {
                        isOrderLoading.value = true
                        onOrderHereClick(shop)
                    }
                )
            }
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.shop_list_item_spacing)))

        // Trading Between Section
        shop.tradingBetween?.let {
            Text(text = it, style = PretTheme.typography.subtitle1Bold)
        }

        ShopSubtitle(shop, showDivider)

        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The labels embed shop.id, so every row's info and directions links carry distinct
            // labels.
            Text(
                modifier = Modifier
                    .clickableWithLabel("shop info: ${shop.id}") { onInfoClick(shop) }
                    .testTag("shop_list_item_info"),
                text = copy.shopInformationCtaText,
                style = PretTheme.typography.subtitle1Bold.copy(color = PretTheme.colors.primary)
            )

            Spacer(Modifier.width(32.dp))

            Image(painter = painterResource(id = R.drawable.ic_directions), contentDescription = null)

            Spacer(Modifier.width(8.dp))

            // Directions
            Text(
                modifier = Modifier
                    .clickableWithLabel("directions: ${shop.id}") { onDirectionsClick(shop) },
                text = copy.directionsCtaText,
                style = PretTheme.typography.subtitle1Bold.copy(color = PretTheme.colors.primary)
            )
        }
    }
}

/**
 * Map with one marker per shop. A marker's click handler reports that shop through onSelect and
 * returns true, which marks the click as consumed.
 */
@Composable
fun ShopMapView(
    modifier: Modifier = Modifier,
    shops: List<ShopUi>,
    selectedShop: ShopUi?,
    userLocation: LatLng?,
    defaultLocation: LatLng,
    searchLocation: LatLng?,
    onSelect: (i: ShopUi) -> Unit
) {
    // The target is chosen by priority: selected shop, then search location, then user location,
    // then the first shop, and otherwise the default. For example, with no selection and no search
    // but a known user location, the map centres on the user even when shops exist.
    val cameraTarget = when {
        selectedShop != null -> selectedShop.location
        searchLocation != null -> searchLocation
        userLocation != null -> userLocation
        shops.isNotEmpty() -> shops.first().location
        else -> defaultLocation
    }

    val coroutineScope = rememberCoroutineScope()
    // The map's size in pixels, refreshed by onSizeChanged; moveCameraTo needs it to fit bounds
    // into the visible area.
    val mapSize = remember { mutableStateOf(Size.Zero) }
    // Set to true in onMapLoaded; the effects below check it so that no camera move is issued
    // before the map has loaded, and onMapLoaded makes the first move itself.
    val isMapLoaded = remember { mutableStateOf(false) }
    // The initial position sets only a target, so the zoom keeps the CameraPosition default until
    // a later update changes it.
    val cameraPositionState = rememberCameraPositionState {
        position = CameraPosition.Builder().target(cameraTarget).build()
    }

    // The builder is rebuilt on every recomposition. The lambdas below capture the builder from
    // the composition that created them. The bounds always contain cameraTarget, so build()
    // always has at least one point; the default location counts only when it is the target.
    val boundsBuilder = LatLngBounds.Builder()
    boundsBuilder.include(cameraTarget)
    if (selectedShop == null) {
        // Only the first eight shops in the list are added, and none when a shop is selected,
        // because in that case moveCameraTo centres on the shop instead of fitting bounds.
        shops.take(8).forEach { boundsBuilder.include(it.location) }
    }

    // The my-location layer is on only when a user location is known. The 32 dp top and 160 dp
    // bottom content padding move the map's effective centre and the fitted bounds away from those
    // edges.
    GoogleMap(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .testTag("google_map")
            .onSizeChanged { mapSize.value = it.toSize() },
        cameraPositionState = cameraPositionState,
        properties = MapProperties(isMyLocationEnabled = userLocation != null),
        uiSettings = MapUiSettings(rotationGesturesEnabled = false, zoomControlsEnabled = false),
        onMapLoaded = {
            isMapLoaded.value = true
            moveCameraTo(coroutineScope, boundsBuilder, mapSize.value, cameraPositionState, selectedShop?.location)
        },
        contentPadding = PaddingValues(start = 0.dp, top = 32.dp, end = 0.dp, bottom = 160.dp),
    ) {
        shops.forEach { shop ->
            Marker(
                state = MarkerState(position = shop.location),
                onClick = {
                    onSelect(shop)
                    true
                }
            )
        }
    }

    // Runs again whenever the chosen target changes, such as after a new selection or search;
    // before the map has loaded it does nothing.
    LaunchedEffect(cameraTarget) {
        if (isMapLoaded.value) {
            moveCameraTo(coroutineScope, boundsBuilder, mapSize.value, cameraPositionState, selectedShop?.location)
        }
    }

    // Also runs again for a new shop list, so the fitted bounds take in the new markers even when
    // the target stays the same.
    LaunchedEffect(shops) {
        if (isMapLoaded.value) {
            moveCameraTo(coroutineScope, boundsBuilder, mapSize.value, cameraPositionState, selectedShop?.location)
        }
    }
}

/**
 * Search box that shows the current query but takes no typed input; a press opens the search
 * through onSearch.
 */
@Composable
fun ShopSearchField(
    searchState: SearchState,
    onSearch: () -> Unit,
    onClear: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The field is read-only; pressing it opens the search instead
    if (interactionSource.collectIsPressedAsState().value) {
        onSearch()
    }

    // The shown text comes from the search state: blank when empty, the query for a Query state,
    // or the address being searched while data is fetched.
    val query = when (searchState) {
        SearchState.Empty -> ""
        is SearchState.Query -> searchState.query
        is FetchingSearchData -> searchState.searchAddress
    }

    TextField(
        value = query,
        onValueChange = {},
        modifier = Modifier
            .testTag("shop_search")
            .background(LocalPretColors.current.white)
            .fillMaxWidth()
            .padding(8.dp),
        readOnly = true,
        placeholder = { Text(text = stringResource(R.string.shop_search_placeholder)) },
        leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null) },
        trailingIcon = {
            if (searchState is SearchState.Query) {
                // The clear button appears only for a Query state, so it is hidden while the state
                // is empty or fetching.
                IconButton(onClick = onClear) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
        },
        singleLine = true,
        interactionSource = interactionSource,
        colors = PretTheme.textFieldColors()
    )
}

/**
 * Launches a camera animation in coroutineScope and returns at once. With a target it recentres on
 * that point and keeps the current zoom; otherwise it fits the built bounds into a box of mapSize
 * pixels with zero padding.
 */
fun moveCameraTo(
    coroutineScope: CoroutineScope,
    boundsBuilder: LatLngBounds.Builder,
    mapSize: Size,
    cameraPositionState: CameraPositionState,
    target: LatLng?
) {
    coroutineScope.launch {
        val update = if (target != null) {
            CameraUpdateFactory.newLatLng(target)
        } else {
            // mapSize holds floats that are cut down to whole pixels, so a width of 1079.6 becomes
            // 1079.
            CameraUpdateFactory.newLatLngBounds(
                boundsBuilder.build(),
                mapSize.width.toInt(),
                mapSize.height.toInt(),
                0
            )
        }
        // animate suspends until the animation ends or is cancelled; running it inside launch
        // keeps callers such as onMapLoaded from blocking.
        cameraPositionState.animate(update)
    }
}
