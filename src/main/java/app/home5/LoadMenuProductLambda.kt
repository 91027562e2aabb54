package app.home5

import app.di5.ErrorState
import app.di5.LoadedState
import app.error.ApiError
import app.error.ApiSuccess
import subscriptions.MenuError

internal suspend fun MenuProductDetailsViewModel.loadMenuProductLambda(productId: String) {
                // A success with null data is handled like an error.
                when (val result = productRepository.getProduct(productId)) {
                    is ApiSuccess -> {
                        result.data?.let {
                            _stateHolder.updateState(_stateHolder.uiState) {
                                _stateHolder.uiState.value.copy(
                                    menuModel = LoadedState(it)
                                )
                            }
                        } ?: run {
                            // Logged with code 200 because the call succeeded but returned no
                            // model.
                            logger(
                                MenuError(
                                    200,
                                    "get menu product detail",
                                    "menu product model is null"
                                )
                            )
                            _stateHolder.updateState(_stateHolder.uiState) {
                                _stateHolder.uiState.value.copy(
                                    menuModel = ErrorState()
                                )
                            }
                        }
                    }

                    is ApiError -> {
                        // The server message goes second here and the context third, the reverse
                        // of the null case.
                        logger(
                            MenuError(
                                result.code,
                                result.message,
                                "get menu product detail"
                            )
                        )
                        // Both failure paths end in the same ErrorState.
                        _stateHolder.updateState(_stateHolder.uiState) {
                            _stateHolder.uiState.value.copy(
                                menuModel = ErrorState()
                            )
                        }
                    }
                }
    }
