/*
 * Recalculates a bag after an up-sell item is added, and publishes the outcome to the view model's
 * state store. On success it adds the SKU to the stored up-sell selection, logs an add-to-cart
 * event and saves the selection. It then starts UpSellItemRemover in a separate coroutine and
 * shows the recalculated bag. On error it branches on the status code. Every branch sets
 * isUpSellLoading to false, so the up-sell loading indicator ends however the call returns.
 */
package app.bag5

import androidx.lifecycle.viewModelScope
import analytics.events.AddToCartEvent
import analytics.events.CalculateBagUnQualityRequestErrorEvent
import analytics.events.GenericBagErrorEvent
import app.error.ApiError
import app.error.ApiSuccess
import app.error.clientErrorRange
import app.di5.ErrorState
import app.di5.IdleState
import app.di5.LoadedState
import app.order.OrderBag
import com.google.gson.Gson
import com.valranor.android.shared.api.domain.bag.data.model.BagError
import kotlinx.coroutines.launch

/**
 * Suspends until resolveBag returns, so callers must run it from a coroutine. oldBag is the bag
 * sent for recalculation, and it is also where the event quantity comes from.
 */
suspend fun AddUpSellToBag(viewModel: BagViewModel, oldBag: OrderBag, sku: String) {
        when (val response = viewModel.recalculateBagUseCase.resolveBag(oldBag)) {
            is ApiSuccess -> {
                val bag = response.data as OrderBag
                 val selectedPPUUpSells = viewModel.loadUpSellsUseCase.loadData()
                 selectedPPUUpSells.selectedUpSellSkus.add(sku)


                 // The quantity adds up the SKU across all of oldBag's lines, not the recalculated
                 // bag's lines. For example, lines with quantities 1 and 2 give 3.
                 viewModel.analyticsEvents.onEvent(
                            AddToCartEvent(
                                sku = sku,
                                          quantity = oldBag.lineItems.filter { it.sku == sku }.sumOf { it.quantity },

                                pendingItems = viewModel.pendingItems
                            )
                        )

                viewModel.clearUpSellsUseCase.saveUpSells(selectedPPUUpSells)
                    // launch returns at once, so the remover runs alongside the state update below
                    // rather than finishing before it.
                    viewModel.viewModelScope.launch { UpSellItemRemover(viewModel, sku) }


                // busyMode follows the bag only when the flag check passes; otherwise it is forced
                // to false.
                viewModel.stateStore.setState {copy(
                    bagState = LoadedState(bag),
                    busyMode = if (viewModel.busyModeFlag.isEnabled(true)) bag.busyMode else false,
                    upSellState = IdleState,
                    isUpSellLoading = false
                    )
                    }
                }

            is ApiError -> {
                val errorResponse = response.message
                val errorcode=   response.errorCode
                when(errorcode){
                    // A 400 is matched before clientErrorRange, so it sets no error text and sends
                    // no analytics event. It only marks upsellCallInProgress and returns the
                    // up-sell state to idle.
                    400 -> {
                        viewModel.stateStore.setState { this.copy(
                            upsellCallInProgress =true,
                            upSellState = IdleState,
                            isUpSellLoading = false
                            )
                            }
                    }
                    in clientErrorRange -> {

                        // The error body is parsed as a BagError. The shown message uses its error
                        // field first, then its message, then the raw body.
                        val calculatedBagStatus: BagError? = Gson().fromJson(errorResponse, BagError::class.java)
                        if (calculatedBagStatus != null) viewModel.analyticsEvents.onEvent(
                            CalculateBagUnQualityRequestErrorEvent(
                                calculatedBagStatus
                            )
                        )
                        viewModel.stateStore.setState {copy(
                            error = calculatedBagStatus?.error ?: calculatedBagStatus?.message ?: errorResponse,
                            upSellState = ErrorState(),
                            isUpSellLoading = false
                            )
                            }
                    }
                    else -> {
                        // Codes outside clientErrorRange are reported as a generic bag error
                        // tagged with the code.
                        viewModel.analyticsEvents.onEvent(
                            GenericBagErrorEvent(
                                errorcode.toString(),
                                "recalculated bag",
                                errorResponse
                            )
                        )
                        viewModel.stateStore.setState { copy(
                            error = errorResponse,
                            upSellState = ErrorState(),
                            isUpSellLoading = false
                            )
                            }
                    }
                }

            }
        }
    }
