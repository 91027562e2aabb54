package app.subscription2

import app.activity.ActivityLauncher
import app.bag.CouponResult
import app.error.ApiError
import app.error.ApiSuccess
import com.valranor.android.shared.api.domain.subscription.data.model.TaxRegion
import com.valranor.android.shared.core.subscription.model.subscriptionbag.SubscriptionBag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import payments.CountryCode

class ActivateSubscriptionLambda(
    private val viewModel: SubscriptionViewModel,
    private val subscriptionBag: SubscriptionBag,
    private val listener: ActivityLauncher,
    private val subscriptionId: String?,
    private val taxRegion: TaxRegion
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val couponResult = viewModel.couponState
        val activationResult = viewModel.marketRepository.api.activate(subscriptionBag.bagInfo.bagId)
        if (activationResult is ApiSuccess<*>) {
            // The success value is cast to Int as a status code; only 201 continues to signup, and
            // any other code is logged and resets the coupon state.
            when(val response = activationResult.value as Int) {
                201 -> {
                    couponResult.update {
                        CouponResult.Loading
                    }
                    val marketConfiguration =
                        viewModel.marketProvider.currentConfiguration()
                    // Falls back to the UK code when there is no configuration or no country code.
                    val marketCode =
                        marketConfiguration?.countryCode?.getCode() ?: CountryCode.UK.getCode()
                    // A null token is passed, so signup here runs without one.
                    viewModel.submitSignup(
                        subscriptionBag = subscriptionBag,
                        listener = listener,
                        subscriptionProductId = subscriptionId,
                        region = taxRegion,
                        countryCode = marketCode,
                        token = null
                    )
                }

                else -> {
                    // The status code goes out as the error code, with a fixed "NA" payload since
                    // no message comes with a non-201 success.
                    viewModel.logEvent(
                        errorCode = response.toString(),
                        errorMessage = "activate subscription",
                        errorPayload = "NA",
                        errorScreen = "your subscription"
                    )
                    couponResult.update {
                        CouponResult.Idle
                    }
                }
            }
        }
        // Neither success nor error leaves the coupon state untouched; an error logs its code and
        // message, then resets it to Idle.
        if (activationResult is ApiError<*>) {
            val errorCode = activationResult.code
            val errorMessage = activationResult.message
            viewModel.logEvent(
                errorCode = errorCode.toString(),
                errorMessage = "activate subscription",
                errorPayload = errorMessage,
                errorScreen = "your subscription"
            )
            couponResult.update {
                CouponResult.Idle
            }
        }
    }
}
