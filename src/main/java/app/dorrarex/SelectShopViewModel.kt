/*
 * Drives the shop-picking screen. It loads the market's shops, adds each shop's distance from the
 * customer, then sorts and selects them. Once a bag holds the chosen shop, it sends the customer
 * on to a time slot. All screen data lives in the single state flow of stateStore, which every
 * method changes through copy and the view reads through stateFlowAdapter. loadPickupShops sets
 * the title, loads the market config and then calls searchShops. An empty address there starts
 * LoadShopsLambda in searchJob, while an address only re-sorts the kept sortedShopList through
 * refreshShops and updateSortedShops.
 */
package app.dorrarex

import analytics.AnalyticsEvents.errorProperties
import analytics.AnalyticsEvents.screenViewProperties
import analytics.event.GenericErrorEvent
import analytics.event.ScreenViewEvent
import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsProvider
import app.bag4.Error as BagError2
import app.bag4.BagLoader
import app.bag4.BagDataSource
import app.bag4.BagSubmitter
import app.bag4.Success as BagSuccess
import app.bag4.GenericError
import app.bag4.SessionRefresher
import app.bag4.BadGatewayError as SubmitNone
import app.bag4.Success
import app.checkout.CheckoutViewModel
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.session4.ErrorEvents
import app.localisation.TranslationResolver
import app.market.MarketConfigRepository
import places.result.NavigationRouter
import app.navigation.Navigator
import app.navigation3.CardActionHolder
import app.order.OrderBag
import app.orders.OrderTracker
import app.serial.location.Distance
import app.serial.location.DistanceUnit
import app.serial.location.DistanceUnitLabel as UnitLabel
import app.serial.location.DistanceUnitLabel
import app.shop.ShopUi
import app.shops.BusyFlag
import app.shops.ShopListLoader
import app.state.StateHolder
import app.translations.StringResource
import com.google.android.gms.maps.model.LatLng
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job as CoroutineJob
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SelectShopViewModel(
    internal val navigator: Navigator,
    internal val tracker: CardActionHolder,
    internal val shopRepository: ShopListLoader,
    private val shopLookup: BagLoader,
    internal val bagRepository: BagDataSource,
    private val shopByAddressFetcher: BagSubmitter,
    private val shopStatusChecker: SessionRefresher,
    internal val orderTracker: OrderTracker,
    internal val errorEvents: ErrorEvents,
    private val progressController: BusyFlag,
    internal val resourceProvider: TranslationResolver,
    internal val distanceUnitProvider: CheckoutViewModel,
    internal val configProvider: MarketConfigRepository,
    internal val navigationRouter: NavigationRouter,
    internal val stateStore: StateHolder<SelectShopViewState>,
    private val eventTracker: AnalyticsProvider,
) : ViewModel() {

    /**
     * Holds the one running shop load. searchShops cancels it before starting another, and
     * onCleared cancels it when the view model is cleared.
     */
    private var searchJob: CoroutineJob? = null
    /**
     * Read-only view of the store's state flow, so the screen can observe the state but not write
     * it; loadPickupShops also reads the current location from it.
     */
    val stateFlowAdapter = stateStore.state.asStateFlow()
    override fun onCleared() {
        searchJob?.cancel()
        searchJob = null
        super.onCleared()
    }

    /**
     * Writes the sorted list both as the loaded shopsState and as sortedShopList, so later
     * searches and refreshShops start from this order; the search state is stored in the same
     * update.
     */
    internal fun updateSortedShops(
        shopsList: List<ShopUi>,
        userLocation: LatLng?,
        searchState: SearchState
    ) {

        val distanceList = appendDistance(shopsList, userLocation)

        // Closed-for-now shops always sort after open ones; within each group nearer shops come
        // first, and a shop with no distance (no user location) keeps a null key. A distance under
        // 500 m is in the minor unit and the others in the major one, so the unit sorts first
        // (200 yd before 160 mi).
        val sortedList = distanceList.sortedWith(
            compareBy({ shop -> !shop.isOpenForClickAndCollect },
                { shop -> shop.distance?.unitSize == DistanceUnitLabel.Major },
                { shop -> shop.distance?.distance })
        ).toMutableList()


        stateStore.state.update { it.copy(shopsState = LoadedState(sortedList), searchState = searchState, sortedShopList = sortedList) }
    }

    private fun appendDistance(shopsList: List<ShopUi>, userLocation: LatLng?): List<ShopUi> {
        // With no shops or no user location the list comes back unchanged and no shop gets a
        // distance, so the sort groups by open state alone and, being stable, keeps the order
        // within each group.
        return if (shopsList.isNotEmpty() && userLocation != null) {

            val distanceList = shopsList.map { shop ->
                val lat = shop.location.latitude
                val lng = shop.location.longitude

                // Location.distanceBetween writes the distance in metres into the first slot of
                // this array, which is read just below.
                val results = FloatArray(1)
                Location.distanceBetween(
                    userLocation.latitude,
                    userLocation.longitude,
                    lat,
                    lng,
                    results
                )
                val distanceMeters = results[0]

                val (distanceFloat, distanceLabel) =
                    when {
                        // Under 500 m the minor unit is used, otherwise the major one, and any
                        // unit other than Metric is converted to yards or miles: 320 m gives 320
                        // metres or about 350 yards (320 × 1.093613), 1500 m gives 1.5 km or about
                        // 0.93 mi (1500 × 0.000621), and exactly 500 m already counts as major,
                        // 0.5 km.
                        distanceMeters < METERS_500 -> {
                            when (distanceUnitProvider.getCurrentDistanceUnit()) {
                                DistanceUnit.Metric -> Pair(distanceMeters, UnitLabel.Minor)
                                else -> Pair(distanceMeters * YARDS_PER_METER, UnitLabel.Minor)
                            }
                        }
                        else -> {
                            when (distanceUnitProvider.getCurrentDistanceUnit()) {
                                DistanceUnit.Metric -> Pair(distanceMeters / 1000f, UnitLabel.Major)
                                else -> Pair(distanceMeters * MILES_PER_METER, UnitLabel.Major)
                            }
                        }
                    }

                // The same Distance feeds both the shown text, formatted by distanceUnitProvider,
                // and the distance field that the sort reads.
                shop.copy(
                    formattedDistance = distanceUnitProvider.formatDistance(Distance(distanceFloat, distanceLabel)),
                    distance = Distance(distanceFloat, distanceLabel)
                )
            }

            distanceList
        } else {
            shopsList
        }
    }


    /** "Order here": the shop goes into the session's bag, or a bag is made for it (SelectOrderShopLambda). */
    fun orderFromShop(shop: ShopUi) {
        viewModelScope.launch { SelectOrderShopLambda(this@SelectShopViewModel, shop)() }
    }

    /** "Directions": the maps app shows the way to the shop (OpenDirectionsLambda). */
    fun openDirections(shop: ShopUi) {
        viewModelScope.launch { OpenDirectionsLambda(this@SelectShopViewModel, shop)() }
    }

    /** The location permission granted (app/map/LocationPermissionCheck): the shops are sorted from where the customer is (LocateUserLambda). */
    suspend fun onLocationPermissionGranted() {
        LocateUserLambda(this)()
    }

    /** A place picked in the search: shops are searched around it (PlaceDetailsLambda). */
    fun searchPlace(placeId: String) {
        viewModelScope.launch { PlaceDetailsLambda(this@SelectShopViewModel, placeId)() }
    }

    /**
     * Moves the chosen shop to the top of the shown list, marks it selected and all others
     * unselected, and shows its details; selecting C in [A, B, C] gives [C, A, B]. sortedShopList
     * is left as it was.
     */
    fun selectShop(shop: ShopUi) {
        val selectedShopId = shop.id

        // The safe cast yields null when the shops are not loaded, so no branch matches and
        // nothing changes; the element type is not checked at run time, hence the suppression.
        @Suppress("UNCHECKED_CAST")
        when(val shopsDataState = stateStore.state.value.shopsState as? LoadedState<List<ShopUi>>){

            is LoadedState -> {
                val newList = shopsDataState.data.map { shop ->
                    shop.copy(isSelected = selectedShopId == shop.id)
                }.filter {
                    selectedShopId != it.id
                }.toMutableList()
                // The inserted entry is a copy of the passed shop, not of the list entry, so its
                // fields come from the caller.
                newList.add(0, shop.copy(isSelected = true))
                stateStore.transformState {
                    it.copy(
                        shopsState = LoadedState(newList),
                        displayShopInfo = shop,
                        selectedShop = shop
                    )
                }

            }
        }
    }
    /**
     * Re-sorts the given list from the location stored in the state. The default searchState is
     * read from the state at each call, so the shown search stays as it is unless one is passed.
     */
    fun refreshShops(
        sortedShopList: List<ShopUi>,
        searchState: SearchState = stateStore.state.value.searchState
    ) {
        val userLocation = stateStore.state.value.location

        //append distance to shopList
        updateSortedShops(
            shopsList = sortedShopList,
            userLocation = userLocation,
            searchState = searchState
        )
    }
    /**
     * Turns on the busy flag and then opens the time slot screen. The bag id and shop id come from
     * the returned bag, not from the tapped shop.
     */
    private fun navigateToTimeSlot(orderBag: OrderBag) {
        progressController.setBusy(true)
        val destination = NavigatorDestination.TimeSlotScreenDestination(orderBag.bagId, orderBag.shop.id)
        navigator.navigate(destination)
    }

    /**
     * Sends an error event with the server's code and message and sets createBagError for the
     * screen; reportGetShopError below does the same with a different error reason.
     */
    private fun reportBagShopError(responseCode: Int, message: String) {
        errorEvents.session.track(
            GenericErrorEvent(
                errorProperties(
                    errorCode = responseCode.toString(),
                    errorReason = "update bag shop",
                    errorMessage = message,
                    screenName = "select order shop"
                )
            )
        )

        stateStore.transformState {
            it.copy(createBagError = true)
        }

    }

    internal fun reportGetShopError(errorCode: Int, errorMessage: String) {
        errorEvents.session.track(
            GenericErrorEvent(
                errorProperties(
                    errorCode = errorCode.toString(),
                    errorReason = "get shop by address",
                    errorMessage = errorMessage,
                    screenName = "select order shop"
                )
            )

        )
        stateStore.transformState {
            it.copy(createBagError = true)
        }
    }

    /**
     * Puts the shop into the existing bag. A success goes to the time slot and a generic error is
     * reported. A bad gateway answer refreshes the session and tries loadBag for the shop instead.
     */
    suspend fun selectShopForOrder(shop: ShopUi, orderBag: OrderBag) {
        val result = shopByAddressFetcher.submitBag(orderBag.bagId, shop.id)
        when (result) {
            is Success -> navigateToTimeSlot(result.orderBag)
            is GenericError -> {
                reportBagShopError(responseCode = result.code, message = result.message)
            }
            SubmitNone -> {
                shopStatusChecker.refreshSession()
                // The retry runs in its own coroutine, so this function returns before the bag has
                // loaded or navigation has happened.
                viewModelScope.launch {
                    when (val shopResult = shopLookup.loadBag(shop.id)) {
                        is BagError2 -> reportBagShopError(responseCode = shopResult.code, message = shopResult.message)
                        is BagSuccess -> navigateToTimeSlot(shopResult.orderBag)
                        // loadBag answers Success or Error only.
                        else -> Unit
                    }

                }
            }
            // submitBag answers Success, GenericError or BadGatewayError only.
            else -> Unit
        }

    }


    /**
     * The title is set at once. The config load and the first search run in order in one
     * coroutine, so the search starts only after LoadMarketConfigLambda has finished.
     */
    fun loadPickupShops() {

        stateStore.state.update {
            it.copy(titleResourceString = resourceProvider.getLocalisedText(StringResource.mobile_shopselector_navigation_title))
        }

        viewModelScope.launch {
            // The market's default shop location, shop code and ordering flag (LoadMarketConfigLambda).
            LoadMarketConfigLambda(this@SelectShopViewModel)()

            // An empty address makes searchShops load the shops afresh rather than re-sort a kept
            // list; the location passed is whatever the state holds at this point.
            searchShops(searchAddress = "", lng = stateFlowAdapter.value.location)
        }

        // The screen view event is sent without waiting for the launched load.
        errorEvents.session.track(
            ScreenViewEvent(
                screenViewProperties(
                    screenName = "select order shop",
                    screenClass = "pickup"
                )
            )
        )


    }


    /**
     * Loads a bag for the shop directly, without first putting it into an existing bag, and ends
     * in navigation or the bag error just as selectShopForOrder's retry does.
     */
    suspend fun resolveShop(shop: ShopUi) {
        when (val result = shopLookup.loadBag(shop.id)) {
            is BagSuccess -> navigateToTimeSlot(result.orderBag)
            is BagError2 -> reportBagShopError(result.code, result.message)
            else -> Unit
        }
    }



    fun searchShops(searchAddress: String, lng: LatLng?) {
        val searchState = if (searchAddress.isNotEmpty())
            FetchingSearchData(
                searchAddress = searchAddress,
                searchLocation = lng
            )
        else SearchState.Empty
        // Clears the selection and any bag error, and puts shopsState back to ThemeConfig before
        // either branch runs.
        stateStore.state.update { it.copy(shopsState = ThemeConfig, searchState = searchState, createBagError = false, selectedShop = null) }

        // With an address, no request is made: the kept sortedShopList is unselected and
        // re-sorted, which replaces ThemeConfig with the loaded list. The distances come from the
        // stored location, not from the searchLocation kept in the search state.
        if (searchState is FetchingSearchData) {
            stateStore.state.update { it.copy(searchState = searchState) }
            val selectedShops = stateStore.state.value.sortedShopList.map {
                it.copy(isSelected = false)
            }
            refreshShops(selectedShops, searchState)
        } else {
            // Cancel a search that is still running before starting a new one
            searchJob?.cancel()

            searchJob = null
            // Only one load runs at a time, since the previous job is cancelled before this one is
            // stored.
            searchJob = viewModelScope.launch {
                stateStore.state.update {
                    it.copy(

                        /**
                         * Reset ordering error if any
                         */
                        createBagError = false
                    )
                }

                // A failed load sends an error event, ends the loading state and shows the error.
                try {
                    LoadShopsLambda(this@SelectShopViewModel)()
                } catch (error: CancellationException) {
                    // Cancellation, from a newer search or from onCleared, is passed on so that it
                    // is not reported as a failed load.
                    throw error
                } catch (error: Exception) {
                    // The shops leave the loading state when they cannot be loaded
                    errorEvents.session.track(
                        GenericErrorEvent(
                            errorProperties(
                                errorCode = error.javaClass.simpleName,
                                errorReason = "get shops",
                                errorMessage = error.message.orEmpty(),
                                screenName = "select order shop"
                            )
                        )
                    )
                    stateStore.state.update { it.copy(shopsState = LoadedState(emptyList<ShopUi>()), createBagError = true) }
                }
            }
        }

    }

    companion object {
        /**
         * The threshold in metres between minor and major units, and the factors that turn metres
         * into yards and miles; kilometres use a plain division by 1000.
         */
        private const val METERS_500 = 500f
        private const val YARDS_PER_METER = 1.093613f
        private const val MILES_PER_METER = 0.000621f
    }

}
