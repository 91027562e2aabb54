/*
 * Calls the activate-subscription endpoint for the current bag and market, then updates the view
 * model's coupon state with the outcome. A 201 status marks the state Completed and continues into
 * signup with the market's country code. Any other status, or an API error, is logged as an event
 * and leaves the state NoChange. A result that is neither success nor error changes nothing.
 */
package app.subscription2

import launcher.ActivityLauncher
import app.bag.Completed
import app.bag.NoChange
import app.network.safeApiCall
import app.subscription7.ActivateSubscriptionLambda as ActivateCall
import kotlinx.coroutines.Dispatchers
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
    private val taxRegion: TaxRegion?
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val couponResult = viewModel._couponState
        val repository = viewModel.marketRepository.repository
        // A missing authorization header becomes an empty string, so the call is still made.
        val token = repository.marketSource.getAuthorizationHeader().orEmpty()
        val activationResult = safeApiCall(Dispatchers.IO) {
            // The market is passed as null when no market configuration is available.
            ActivateCall(repository, token, viewModel.marketProvider.getMarketConfiguration()?.market, subscriptionBag.bagInfo.bagId)()
        }
        if (activationResult is ApiSuccess) {
            // The success value is cast to Int and read as the response status.
            when(val response = activationResult.value as Int) {
                201 -> {
                    couponResult.update {
                        Completed
                    }
                    val marketConfiguration =
                        viewModel.marketProvider.getMarketConfiguration()
                    // With no configuration or country code, signup falls back to the UK code.
                    val marketCode =
                        marketConfiguration?.countryCode?.code ?: CountryCode.UK.code
                    viewModel.submitSignup(
                        subscriptionBag,
                        listener,
                        subscriptionId,
                        taxRegion,
                        marketCode,
                        null
                    )
                }

                else -> {
                    // The status code is logged with "NA" as the message, since a non-201 success
                    // carries no error text.
                    viewModel.logEvent(
                        response.toString(),
                        "activate subscription",
                        "NA",
                        "your subscription"
                    )
                    couponResult.update {
                        NoChange
                    }
                }
            }
        }
        if (activationResult is ApiError) {
            val errorCode = activationResult.code
            val errorMessage = activationResult.message
            // Errors log their own code and message in the same event format.
            viewModel.logEvent(
                errorCode.toString(),
                "activate subscription",
                errorMessage,
                "your subscription"
            )
            couponResult.update {
                NoChange
            }
        }
    }
}
