/*
 * Routes one untyped argument to a SelectShopViewModel operation, chosen by the action code fixed
 * at construction. The value is cast to the type that code expects, so a value of another type
 * throws ClassCastException. Suspending view-model calls are launched in viewModelScope, so invoke
 * returns before they finish. Only code 6 returns a real result, the driving-directions text;
 * every other path returns Unit.
 */
package app.map

import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.google.android.libraries.places.widget.PlaceAutocomplete
import com.google.android.libraries.places.widget.PlaceAutocompleteActivity
import app.subscription.manage.SwitchLambda
import events.ShopInfoViewed
import events.ViewSelected
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.dorrarex.SelectShopViewModel
import app.shop.ShopUi
import app.translations.StringResource
import tracking.ScreenEvents

/** Single-argument callbacks of the shop selection screen, picked by [action]. */
class ShopSelectionHandler(
    private val viewModel: SelectShopViewModel,
    private val action: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (action) {
            0 -> {
                // Selection is applied before the store is reduced with SwitchLambda(13).
                val shop = value as ShopUi
                viewModel.selectShop(shop)
                viewModel.stateStore.reduce(SwitchLambda(13))
            }

            1 -> {
                val shop = value as ShopUi
                viewModel.viewModelScope.launch {
                    viewModel.openInMaps(shop)
                }
            }

            2 -> {
                val shop = value as ShopUi
                val analyticsLogger = viewModel.analyticsLogger
                // Two events bracket the state change: the link click is tracked before
                // shopInfoDialogShop is set, and the info view is tracked after it, with the
                // shop's name.
                analyticsLogger.tracker.track(
                    ViewSelected(
                        ScreenEvents.screenParams("link", "Shop information", "select order shop")
                    )
                )
                viewModel.stateStore.state.update { it.copy(shopInfoDialogShop = shop) }
                analyticsLogger.tracker.track(ShopInfoViewed(ScreenEvents.shopParams(shop.name, "pickup")))
            }

            3 -> {
                val shop = value as ShopUi
                viewModel.viewModelScope.launch {
                    viewModel.continueWithShop(shop)
                }
            }

            4 -> viewModel.selectShop(value as ShopUi)

            5 -> {
                val maximizeMap = value as Boolean
                // Launches only when displayMap equals maximizeMap. With displayMap true, a
                // request of true calls setMapMaximized(true), while a request of false is
                // ignored.
                if (viewModel.stateStore.state.value.displayMap != !maximizeMap) {
                    viewModel.viewModelScope.launch {
                        viewModel.setMapMaximized(maximizeMap)
                    }
                }
            }

            6 -> return viewModel.provider.msgGetDrivingDirections(value as StringResource)

            else -> {
                val activityResult = value as ActivityResult
                val data = activityResult.data
                // The picked place is used only for RESULT_OK with a non-null intent. A missing
                // prediction or place ID returns Unit and launches nothing.
                if (data != null && activityResult.resultCode == PlaceAutocompleteActivity.RESULT_OK) {
                    val prediction = PlaceAutocomplete.getPredictionFromIntent(data) ?: return Unit
                    val placeId = prediction.placeId ?: return Unit
                    viewModel.viewModelScope.launch {
                        viewModel.onPlaceSelected(placeId)
                    }
                }
            }
        }
        return Unit
    }
}
