/*
 * Handles two menu actions. Kind 0 logs OrderNowClicked and navigates to the order-now
 * destination. Any other kind sets the screen state to loading, keeping the order-now flag, and
 * then launches the category load in viewModelScope.
 */
package app.home.cards2

import androidx.lifecycle.viewModelScope
import app.di5.ThemeConfig
import app.home5.MenuCategoriesLoadCoroutine
import app.home5.MenuCategoryViewModel
import app.home5.MenuScreenState
import app.productlist.ProductListNavigatorImpl
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.launch
import menu.OrderNowClicked

class ShopStateFunction(
    val viewModel: MenuCategoryViewModel,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // The cast below throws if productListNavigator is any other implementation.
                viewModel.logger.log(OrderNowClicked)
                (viewModel.productListNavigator as ProductListNavigatorImpl).navigator.navigate(
                    NavigatorDestination.PretDeliversOrderNowDestination,
                )
                return Unit
            }

            else -> {
                val state = viewModel.stateHolder.state
                // Swap in the new view state while keeping the order-now button flag
                do {
                    val currentValue = state.value
                    val latestValue = state.value
                    val displayOrderNowButton = latestValue.displayOrderNowButton
                } while (
                    !state.compareAndSet(
                        currentValue,
                        MenuScreenState(
                            menuScreenViewState = ThemeConfig.LOADING,
                            displayOrderNowButton = displayOrderNowButton,
                        ),
                    )
                )
                // The state is already loading when this launch call is made.
                viewModel.viewModelScope.launch(
                    block = MenuCategoriesLoadCoroutine(viewModel, null),
                )
                return Unit
            }

        }
    }
}
