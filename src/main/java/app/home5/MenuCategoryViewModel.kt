/*
 * Backs the menu categories screen. It exposes the state that loadMenuCategories fills and turns a
 * tapped category into navigation to its product list. loadCategories must be called to fill the
 * state, and the view model passes itself to the loader, which reads its public fields.
 */
package app.home5

import analytics.event.EventCallback
import androidx.lifecycle.ViewModel
import app.category.CategorySection
import app.localisation.TranslationResolver
import app.bag4.SessionRepository
import app.state.StateHolder
import com.valranor.android.shared.api.domain.categories.data.model.Category
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import featureflags.FeatureFlagStore
import kotlinx.coroutines.flow.asStateFlow
import app.navigation.Navigator
import app.productlist.ProductListNavigator
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MenuCategoryViewModel(
    val productApi: FeatureFlagStore,
    val categoryRepository: SessionRepository,
    val analytics: TranslationResolver,
    val productListNavigator: ProductListNavigator,
    val navigator: Navigator,
    val logger: EventCallback,
    val stateHolder: StateHolder<MenuScreenState>,


): ViewModel() {
    val stateCollector = stateHolder.state.asStateFlow()

    /** Loads the categories (MenuCategoriesLoadCoroutine) in the view model's scope. */
    fun loadCategories() {
        // The launch is tied to viewModelScope, so a load still running is cancelled when the view
        // model is cleared.
        viewModelScope.launch { loadMenuCategories(this@MenuCategoryViewModel) }
    }



    fun openCategory(category: Category,) {

        // Each subcategory becomes one section. A category with no subcategories becomes a single
        // section from its own id and subheading, so the list always gets at least one section:
        // three subcategories give three sections, and none gives one.
        val subCategories = category.subcategories
            .map { CategorySection(id = it.id, subHeading = it.custom?.subHeading) }
            .takeIf { it.isNotEmpty() }
            ?: mutableListOf(CategorySection(id = category.id, subHeading = category.custom?.subHeading))
        navigator.navigate(NavigatorDestination.MenuProductListDestination(category, subCategories))
    }

}
