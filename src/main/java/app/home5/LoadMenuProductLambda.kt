/*
 * Fetches one menu product through the view model's repository and writes the outcome into
 * productData. A product becomes LoadedState; a failed call, or a success carrying no product,
 * logs a MenuError and becomes ErrorState.
 */
package app.home5

import app.di5.ErrorState
import app.di5.LoadedState
import app.error.ApiError
import app.error.ApiSuccess
import subscriptions.MenuError

internal suspend fun MenuProductDetailsViewModel.loadMenuProductLambda(productId: String) {
                when (val result = productRepository.getProduct(productId)) {
                    is ApiSuccess -> {
                        // A success with null data counts as a failure: it is logged with code
                        // 200, and the screen gets ErrorState rather than an empty loaded state.
                        result.data?.let { product ->
                            stateHolder.setState {
                                it.copy(
                                    productData = LoadedState(product)
                                )
                            }
                        } ?: run {
                            logger.accept(
                                MenuError(
                                    200,
                                    "get menu product detail",
                                    "menu product model is null"
                                )
                            )
                            stateHolder.setState {
                                it.copy(
                                    productData = ErrorState()
                                )
                            }
                        }
                    }

                    is ApiError -> {
                        // An API failure logs its own code and message and, like the null-data
                        // case, leaves productData as ErrorState.
                        logger.accept(
                            MenuError(
                                result.code,
                                result.message,
                                "get menu product detail"
                            )
                        )
                        stateHolder.setState {
                            it.copy(
                                productData = ErrorState()
                            )
                        }
                    }
                }
    }
