/*
 * Fetches the menu categories once and writes the result into the menu screen state, taking the
 * repository, flag store, logger and state holder from the given view model. On success each
 * category's image is rebuilt and the order-now flag is read. On any other result the state
 * switches to an error, and the button flag already shown is kept.
 */
package app.home5

import app.di5.ErrorState
import app.di5.LoadedState
import app.error.ApiError
import app.error.ApiSuccess
import com.valranor.android.shared.api.domain.categories.data.model.CategoryImage
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import kotlinx.coroutines.flow.update
import subscriptions.MenuError

suspend fun loadMenuCategories(menuCategoryViewModel: MenuCategoryViewModel) {

    menuCategoryViewModel.categoryRepository.api
        .fetchCategories("")
        .let { result ->
            when (result) {
                is ApiSuccess -> {
                    // Each image src gets the https: scheme put in front of it and the fixed fm,
                    // fl and h query parameters added after it.
                    val imagesEnabled = result.data.map { category ->
                        category.copy(
                            image = category.image?.src.let { imageUrl ->
                                CategoryImage("https:${imageUrl}?fm=jpg&fl=progressive&h=400")
                            }
                        )
                    }
                    val flagEnabled = menuCategoryViewModel.productApi.isFlagEnabled(
                        FeatureFlag.MOBILE_ENABLE_PRET_DELIVERS, false)
                    menuCategoryViewModel.stateHolder.state.update {
                        MenuScreenState(
                            categories = LoadedState(imagesEnabled),
                            displayOrderNowButton = flagEnabled)
                    }
                }

                else -> {
                    // Only ApiError results carry a code and message to log. Other failures go
                    // straight to the error state.
                    if (result is ApiError) {
                        menuCategoryViewModel.logger.accept(
                            MenuError(
                                errorCode = result.code,
                                message = result.message,
                                apiInfo = "get menu categories"
                            )
                        )
                    }
                    menuCategoryViewModel.stateHolder.state.update {
                        // Copying it.displayOrderNowButton keeps a failed reload from hiding a
                        // button that an earlier success turned on.
                        MenuScreenState(
                            categories = ErrorState(),
                            displayOrderNowButton = it.displayOrderNowButton
                        )
                    }
                }
            }
        }
}
