/*
 * Loads everything the order confirmation screen needs and publishes the outcome into the view
 * model's state. It first sets a loading value. Then, in the view model's scope, it fetches the
 * profile, order info and shop in turn, picking the shop call by a feature flag, and reads the
 * market configuration. If any of the three fetches fails, it tracks a generic error and sets an
 * error state. Otherwise it confirms the order and sets a loaded state that carries all four
 * values.
 */
package app.orderconfirmation

import account.profile.ProfileSuccess
import analytics.AnalyticsEvents
import analytics.event.GenericErrorEvent
import androidx.lifecycle.viewModelScope
import app.error.ApiResult
import app.error.ApiSuccess
import app.order.OrderInfo
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig
import com.valranor.android.features.shop.domain.model.Shop
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ShowLoadingAction(
    private val viewModel: PickupViewModel,
    private val orderId: String,
    private val marketId: String
) {
    operator fun invoke() {
        // The loading value is set before the launch, so the screen shows progress while the
        // fetches below run.
        viewModel.state.update {
            it.copy(orderConfirmationState = ThemeConfig)
        }
        viewModel.viewModelScope.launch {
            // each request is awaited before the next one starts
            val profileResult = async { viewModel.profileFetcher.fetchProfile() }.await()
            val orderInfoResult = async { viewModel.orderInfoLoader.fetchOrderInfo(orderId) }.await()
            val shopResult: ApiResult<Shop> = async {
                // The flag defaults to false, so the V3 shop call is used only when the flag is
                // on.
                if (viewModel.shopOrderFetcher.featureFlags.isFlagEnabled(FeatureFlag.USE_SHOP_V3, false)) {
                    viewModel.shopOrderFetcher.fetchShopV3(marketId)
                } else {
                    viewModel.shopOrderFetcher.fetchShop(marketId)
                }
            }.await()
            val marketConfig = viewModel.marketConfigRepository.fetchConfiguration()
            // One failure among the three results fails the whole screen; past this check, smart
            // casts expose profile and data below.
            if (profileResult !is ProfileSuccess || orderInfoResult !is ApiSuccess<OrderInfo> || shopResult !is ApiSuccess<Shop>) {
                viewModel.tracker.track(
                    GenericErrorEvent(
                        AnalyticsEvents.genericError(
                            code = "NA",
                            description = "market config",
                            detail = "market config is null",
                            errorName = "order confirmation"
                        )
                    )
                )
                viewModel.state.update { it.copy(orderConfirmationState = ErrorState()) }
                // Returning here skips confirmOrder and the loaded update, so the error state
                // stays.
                return@launch
            }

            // get order confirmation
            viewModel.confirmOrderUseCase.confirmOrder(profileResult.profile, shopResult.data, orderInfoResult.data)

            // This is published only after confirmOrder returns, and the market configuration is
            // passed through as fetched.
            viewModel.state.update {
                it.copy(
                    orderConfirmationState = LoadedState(
                        data = OrderConfirmationViewData(
                            orderInfo = orderInfoResult.data,
                            profile = profileResult.profile,
                            shop = shopResult.data,
                            market = marketConfig
                        )
                    )
                )
            }
        }
    }
}
