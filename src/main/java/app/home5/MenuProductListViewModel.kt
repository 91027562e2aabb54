/*
 * Loads the products for a set of category sections and builds the sectioned list the screen
 * shows. loadProductList sets the state, fetches the products, copies each one into the products
 * field with its own nutrition list, and removes duplicates. It then groups the products by
 * category ref into indexed sections. Errors are logged and turn the state into ErrorState.
 */
package app.home5

import analytics.event.EventCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.category.CategorySection
import app.di5.ErrorState
import app.di5.LoadedState
import app.di5.ThemeConfig
import app.error.ApiError
import app.error.ApiSuccess
import app.localisation.TranslationResolver
import app.menu.model.Nutrition
import app.menu.model.Product
import app.menu.model.SubcategorySection
import app.state.StateHolder
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.menu.MenuProductRepository
import subscriptions.MenuError

class MenuProductListViewModel(
    val productRepository: MenuProductRepository,
    val analytics: TranslationResolver,
    val navigator: Navigator,
    val logger: EventCallback,
    val stateHolder: StateHolder<MenuProductListScreenState>,
): ViewModel() {
    val stateCollector = stateHolder.state.asStateFlow()
    /**
     * These lists live on the view model and are cleared before they are refilled from a load's
     * response.
     */
    val products = ArrayList<Product>()
    val listItems = ArrayList<Nutrition>()
    /**
     * The refs decide both which products are fetched and the order of the sections.
     */
    fun loadProductList(categoryRefs: List<CategorySection>?) {
        // A null list returns without touching the state, so whatever was shown before stays on
        // screen.
        if (categoryRefs == null) return
        // The state is replaced before the fetch, so the previous list is gone while loading.
        stateHolder.state.update { MenuProductListScreenState(ThemeConfig) }
        viewModelScope.launch {
            // The ids are passed in the order given, duplicates included. Duplicates are removed
            // only later, when the sections are built.
            when (val apiResponse = productRepository.api.fetchProducts(categoryRefs.map { it.id }, "", "", "")) {
                is ApiSuccess -> {
                    val productsList: List<Product> = apiResponse.data
                    // Each product gets its own copy of listItems, holding only its nutrition rows.
                    products.clear()
                    productsList.forEach { product ->
                        listItems.clear()
                        product.nutritions.forEach { nutrition ->
                            listItems.add(
                                Nutrition(
                                    label = nutrition.label,
                                    per100g = nutrition.per100g,
                                    perServing = nutrition.perServing
                                )
                            )
                        }
                        products.add(
                            Product(
                                sku = product.sku,
                                name = product.name,
                                imageUrl = product.imageUrl,
                                calories = product.calories,
                                allergens = product.allergens,
                                suitableForVegetarians = product.suitableForVegetarians,
                                suitableForVegans = product.suitableForVegans,
                                description = product.description,
                                price = product.price,
                                displayPrice = product.displayPrice,
                                ingredients = product.ingredients,
                                nutritions = ArrayList(listItems),
                                isAvailable = product.isAvailable,
                                categories = product.categories,
                                cupSizeOptions = product.cupSizeOptions,
                                caffeineOptions = product.caffeineOptions,
                                milkOptions = product.milkOptions,
                                isBaristaBeverage = product.isBaristaBeverage,
                                isFood = product.isFood,
                                variants = product.variants,
                                options = product.options,
                                maxQty = product.maxQty,
                                quantityInBag = product.quantityInBag,
                                id = product.id,
                                busyMode = product.busyMode
                            )
                        )
                    }
                    // Sorting first means the kept copy of a duplicated id is the one whose name
                    // sorts first. sortedBy is stable, so equal names keep the response order.
                    val distinctProducts = products.sortedBy { it.name }.distinctBy { it.id }
                    // Every listed product is stored with isAvailable set to false, whatever the
                    // response said.
                    val updatedProducts = distinctProducts.map {
                        it.copy(isAvailable = false)
                    }

                    var productListStartInSection = 0
                    // Sections follow the order of the distinct refs. A ref that no product
                    // belongs to is dropped by mapNotNull, and the running index does not move for
                    // it.
                    val listScreenSections = categoryRefs.distinctBy {
                        it.id
                    }.mapNotNull { categorySection ->
                        updatedProducts
                            .mapNotNull { product -> product.categories.firstOrNull { it.id == categorySection.id }?.name }
                            .firstOrNull()?.let { title ->
                                val productDisplayState= updatedProducts.filter { product -> product.categories.any {  it.id == categorySection.id } }
                                // The title is the category name from the first product that has
                                // this id. A product in two of the referenced categories appears
                                // in both sections. For sections of 3 and 2 products, the indices
                                // are 0 and 4.
                                SubcategorySection(
                                    id = categorySection.id,
                                    name = title,
                                    products = productDisplayState,
                                    index = productListStartInSection,
                                    subHeading = categorySection.subHeading
                                ).also {
                                    // the section header takes one list position before its products
                                    productListStartInSection += it.products.size + 1
                                }
                            }
                    }

                    // The sections are copied into a new ArrayList before being wrapped in
                    // ProductListScreenModel and LoadedState.
                    stateHolder.state.update { MenuProductListScreenState(LoadedState(ProductListScreenModel(ArrayList(listScreenSections)))) }
                }

                is ApiError -> {
                    // The failure is logged with the response's code and message before the screen
                    // switches to ErrorState.
                    logger.accept(
                        MenuError(
                            errorCode = apiResponse.code,
                            message = apiResponse.message,
                            apiInfo = "get menu product lst"
                        )
                    )
                    stateHolder.state.update { MenuProductListScreenState(ErrorState()) }
                }
            }
        }
    }
}
