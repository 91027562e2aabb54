/*
 * Loads the shop list through the repository, then either sends the user to the shuttering screen
 * or hands the mapped shops to the view model for sorting. On an error result, it reports the code
 * and message and does nothing else. Each shop with a location becomes a ShopUi with map
 * coordinates, a formatted distance and twenty localised labels. The user location and search
 * state are read from the state store before mapping and are passed on with the list.
 */
package app.dorrarex

import app.shop.ScreenCopy
import app.shop.ShopUi
import app.shops.Error as ShopsErrorResult
import app.shops.Success as ShopsSuccessResult
import app.translations.StringResource
import com.google.android.gms.maps.model.LatLng
import com.valranor.android.shared.common.domain.model.market.Market
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import app.shuttering.ShutteringType

internal class LoadShopsLambda(
    private val viewModel: SelectShopViewModel,
) {
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    suspend operator fun invoke() {
        val market = viewModel.configProvider.getMarket()
        // Only Market.USA asks the repository for click-and-collect shops; every other market
        // passes false.
        val loadCandCShops = market == Market.USA

        when (val result = viewModel.shopRepository.loadShops(loadCandCShops)) {
            is ShopsErrorResult -> viewModel.reportGetShopError(result.code, result.message)
            is ShopsSuccessResult -> {
                val shops = result.shops

                val hasCandC = shops.any { it.isOpenForCAndC }

                // Shuttering happens only when ordering from a shop is enabled in state and no
                // loaded shop is open for click and collect. An empty list also counts as none,
                // because any returns false for it. popUpTo clears the back stack down to the home
                // screen.
                if (viewModel.stateFlowAdapter.value.canOrderFromShop && !hasCandC) {
                    viewModel.navigator.navigateWithPopUp(
                        NavigatorDestination.ShutteringScreenDestination(
                            type = ShutteringType.SHUTTERING_ALL_SHOPS_CLOSED.screenId,
                        ),
                        popUpTo = NavigatorDestination.HomeScreenDestination,
                    )
                } else {
                    // Both values come from the state store's current snapshot, read once before
                    // mapping, and pass to updateSortedShops unchanged.
                    val location = viewModel.stateStore.state.value.location
                    val searchState = viewModel.stateStore.state.value.searchState

                    // mapNotNull drops shops without a location, so the result can be shorter than
                    // the input; for example, three shops with one missing a location give two
                    // ShopUi items.
                    val mapped =
                        shops.mapNotNull { shop ->
                            val shopMarket = viewModel.configProvider.getMarket()
                            val translations =
                                viewModel.resourceProvider
                            val shopLocation = shop.location ?: return@mapNotNull null
                            // A null distance gives a null formattedDistance; the raw distance is
                            // still copied into the ShopUi below.
                            val distanceText =
                                shop.distance?.let { viewModel.distanceUnitProvider.formatDistance(it) }

                            ShopUi(
                                id = shop.id,
                                name = shop.name,
                                address = shop.address,
                                isSelected = false,
                                location = LatLng(shopLocation.latitude, shopLocation.longitude),
                                formattedDistance = distanceText,
                                phone = shop.phone,
                                distance = shop.distance,
                                isOpenForClickAndCollect =
                                    if (shopMarket == Market.USA) {
                                        shop.isOpenForCAndC
                                    } else {
                                        false
                                    },
                                tradingBetween = shop.tradingBetween,
                                features = shop.features,
                                openingHours = shop.openingHours,
                                screenCopy =
                                    ScreenCopy(
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopselector_info_select_cta,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopselector_info_detail_cta,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_order_confirmation_pickupdetails_direction_button_title,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopselector_info_detail_openinghours,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopselector_info_detail_orderaheadhours,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopinfo_openingtimes_title,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopinfo_contact_title,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopinfo_contact_phone,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopinfo_facilities_title,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopinfo_facility_wifi,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopinfo_facility_wheelchair,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopinfo_facility_seating,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_common_monday,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_common_tuesday,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_common_wednesday,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_common_thursday,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_common_friday,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_common_saturday,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_common_sunday,
                                            ),
                                            translations.getLocalisedText(
                                                StringResource.mobile_shopinfo_openingtimes_closed,
                                            ),
                                    ),
                            )
                        }

                    // Sorting by user location and search state is left to updateSortedShops,
                    // which receives the list after the location filter.
                    viewModel.updateSortedShops(
                        shopsList = mapped,
                        userLocation = location,
                        searchState = searchState,
                    )
                }
            }
        }
    }
}
