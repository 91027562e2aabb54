/*
 * Runs the checkout step for a bag. It checks the click-and-collect shutter flag, sets an initial
 * checkout state, re-resolves the bag, and then branches to payment, the payment sheet or an
 * error. Each outcome is written into two shared flows, checkoutState and the bag view state,
 * through compare-and-set loops. When no items are unavailable, handleGooglePay either opens the
 * Google Pay sheet directly or builds payment details and starts the generic payment flow.
 */
package app.bag5

import com.google.android.gms.wallet.PaymentDataRequest
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import com.valranor.android.shared.navigation.domain.model.NavigationStyle
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import app.order.OrderBag
import app.payment4.Payment
import app.error.ApiError
import app.error.ApiSuccess
import app.di5.LoadedState
import app.di5.ErrorState
import app.config.remote.DispatchingCallback
import app.account.ActivityLauncher
import app.shuttering.ShutteringType
import googlepay.Spyglass
import payments.CountryCode
import analytics.events.SendBeginCheckoutEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PaymentFlowLambda(
    private val viewModel: BagViewModel,
    private val order: OrderBag,
    private val navigator: DropInLauncher,
    private val callback: ActivityLauncher,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.run {
            val flow = checkoutState
            val stateStore = bagStateStore

            // When the shutter flag is on (it defaults to off), the user is sent to the shuttering
            // screen as a modal. Nothing else runs, not even the checkout state update.
            if (
                featureFlags.getFlagValue(
                    FeatureFlag.SHUTTER_CLICK_AND_COLLECT,
                    false,
                )
            ) {
                screenNavigator.navigate(
                    NavigatorDestination.ShutteringScreenDestination(
                        ShutteringType.SHUTTERING_CLICK_AND_COLLECT.screenId,
                    ),
                    true,
                    NavigationStyle.Modal,
                )
                // This returns from run, which is the last statement of invoke, so the whole call
                // ends here.
                return@run
            }

            // The starting checkout state depends on the Google Pay choice already held in the
            // view state.
            val initValue = if (stateStore.state.value.googlePaySelected) {
                ApplyPromoContinuation
            } else {
                ServiceHost
            }

            while (true) {
                val prev = flow.value
                if (flow.compareAndSet(prev, initValue)) {
                    break
                }
            }

            when (
                val result = bagResolver.resolveBag(order)
            ) {
                is ApiSuccess -> {
                    val bagUpdate = result.data as OrderBag

                    // In busy mode the flag is set in the view state and checkout moves to
                    // ToggleItemUpdateScope. The method then stops before any payment starts.
                    if (bagUpdate.busyMode) {
                        stateStore.state.run {
                            while (true) {
                                val prev = value
                                val next: BagViewState = prev.copy(
                                    busyModeState = busyModeMapper.map(true),
                                )
                                if (compareAndSet(prev, next)) {
                                    break
                                }
                            }
                        }

                        do {
                            val prevFlow = flow.value
                        } while (!flow.compareAndSet(prevFlow, ToggleItemUpdateScope))
                        return@run
                    }

                    // Only a bag with no unavailable items proceeds to payment and sends the
                    // begin-checkout analytics event, after handleGooglePay returns.
                    if (bagUpdate.unavailableItems.isEmpty()) {
                        handleGooglePay(order)

                        analyticsTracker.track(
                            SendBeginCheckoutEvent(order),
                        )
                    } else {
                        // Otherwise the updated bag is stored and the payment sheet flag is
                        // raised, leaving checkoutState at its initial value.
                        stateStore.state.run {
                            while (true) {
                                val prev = value
                                val next: BagViewState = prev.copy(
                                    paymentFetchState = LoadedState(
                                        bagUpdate,
                                    ),
                                    showPaymentSheet = true,
                                )
                                if (compareAndSet(prev, next)) {
                                    break
                                }
                            }
                        }
                    }
                }

                is ApiError -> {
                    // A 400 stores the bag the caller passed in, not a resolved one, and sets
                    // paymentFetchFailure. Any other error code stores ErrorState with the failure
                    // flag cleared. Both paths move checkout to ToggleItemUpdateScope.
                    if (result.code == 400) {
                        do {
                            val prevFlow = flow.value
                        } while (!flow.compareAndSet(prevFlow, ToggleItemUpdateScope))

                        stateStore.state.run {
                            while (true) {
                                val prev = value
                                val next: BagViewState = prev.copy(
                                    paymentFetchState = LoadedState(
                                        order,
                                    ),
                                    paymentFetchFailure = true,
                                )
                                if (compareAndSet(prev, next)) {
                                    break
                                }
                            }
                        }
                    } else {
                        stateStore.state.run {
                            while (true) {
                                val prev = value
                                val next: BagViewState = prev.copy(
                                    paymentFetchState = ErrorState(),
                                    paymentFetchFailure = false,
                                )
                                if (compareAndSet(prev, next)) {
                                    break
                                }
                            }
                        }

                        do {
                            val prevFlow = flow.value
                        } while (!flow.compareAndSet(prevFlow, ToggleItemUpdateScope))
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Chooses between the direct Google Pay sheet and the generic payment path. It is reached only
     * from invoke, after a successful bag resolution with no unavailable items.
     */
    private fun BagViewModel.handleGooglePay(bag: OrderBag) {
        // Both conditions must hold. For example, an amount of 0 in paymentDetails with Google Pay
        // selected falls to the else branch.
        if (bagStateStore.state.value.googlePaySelected && paymentDetails.amount != 0) {
            setLoading(true)

            // This falls back to the UK code when there is no configuration or no country code.
            val countryCode = marketConfigurationRepository.getConfiguration()?.countryCode?.code
                ?: CountryCode.UK.code

            // The request is built from the bag's gross total in cents and the networks held in
            // the view state, then turned into a string and parsed back as a Google Pay
            // PaymentDataRequest.
            val googlePayData = PaymentDataRequest.fromJson(
                Spyglass.createPaymentDataRequest(
                    countryCode,
                    bag.totalGross.currencyCode,
                    bag.totalGross.centAmount.toLong(),
                    bagStateStore.state.value.googlePayNetworks,
                ).toString(),
            )

            // The result of loadPaymentData receives a DispatchingCallback built with the
            // navigator and this view model.
            paymentsClient.loadPaymentData(googlePayData).run {
                b(
                    DispatchingCallback(
                        24,
                        navigator,
                        this@handleGooglePay,
                    ),
                )
            }
        } else {
            val shippingCountryCode = marketConfigurationRepository.getConfiguration()?.countryCode?.code
                ?: CountryCode.UK.code

            // This is assigned before the launch below because GooglePayLaunchLambda reads
            // paymentDetails from the view model.
            paymentDetails = Payment(
                bag.bagId,
                bag.totalGross.centAmount,
                bag.totalGross.currencyCode,
                shippingCountryCode,
                bag.orderReference,
            )

            viewModelScope.launch {
                GooglePayLaunchLambda(
                    callback,
                    this@handleGooglePay,
                    bag,
                )(this)
            }
        }
    }
}
