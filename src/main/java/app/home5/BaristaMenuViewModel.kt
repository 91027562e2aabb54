package app.home5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.clickcollect.CallbackDispatcher
import app.di5.ThemeConfig
import app.error.ApiSuccess
import app.home.cards.HomeCardsRepository
import app.navigation.Navigator
import app.state.StateHolder
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The barista menu (BaristaMenuDestination): a home card's detail page [pageId] with its products,
 * as the home card routing opens it for a card whose page lists products; a product opens its
 * menu details.
 */
class BaristaMenuViewModel(
    val navigator: Navigator,
    private val homeCardsRepository: HomeCardsRepository,
    val stateHolder: StateHolder<BaristaMenuViewState>,
    val analyticsTracker: AnalyticsTracker,
) : ViewModel() {

    val uiState = stateHolder.state.asStateFlow()

    fun loadMenu(pageId: String) {
        // ThemeConfig marks the page as loading before the fetch starts, so the previous details
        // are not shown meanwhile.
        stateHolder.setState { it.copy(homeCardDetails = ThemeConfig) }
        viewModelScope.launch {
            // A result other than ApiSuccess is emitted as null.
            val result = homeCardsRepository.fetchCardDetails(pageId)
            // The details (or none, on a failed load) go through CallbackDispatcher kind 16.
            CallbackDispatcher(this@BaristaMenuViewModel, 16).emit((result as? ApiSuccess<*>)?.data)
        }
    }

    /**
     * Only the product's SKU is passed to the details destination.
     */
    fun openProduct(sku: String) = navigator.navigate(NavigatorDestination.MenuProductDetailsDestination(sku))
}
