/*
 * Starts a provider sign-in through the auth repository and turns each kind of sign-up result into
 * a BagEvent for the caller. Apart from the result type, only the lifecycle observer's isEnabled
 * flag matters, and it splits successful credentials between two outcomes; a LoginError passes its
 * error into the returned value.
 */
package app.auth

import android.app.Activity
import auth.AuthRepository
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import auth2.LoginDismissed
import auth2.LoginError
import auth2.LoginFailed
import auth2.LoginPending
import auth2.UnsupportedMarket
import lifecycle.AppLifecycleObserver

class ExternalAuthHandler(
    private val authClient: AuthRepository,
    private val config: AppLifecycleObserver,
) {


    suspend fun startProviderSignIn(
        activity: Activity,
        provider: String
    ): BagEvent {

        return when (val result = authClient.signUp(activity, provider)) {
            is CredentialsSuccess -> {
                // The flag is read when the result arrives: success gives SubscriptionStatusLambda
                // when enabled, the same as a dismissed login, and FilterViewModel otherwise, the
                // same as a pending one.
                if (config.isEnabled) {
                    SubscriptionStatusLambda
                } else {
                    FilterViewModel
                }
            }
            LoginCanceled -> {
                PageCtaSerializer
            }
            LoginDismissed -> {
                SubscriptionStatusLambda
            }
            is LoginError -> {
                BagRepository(result.error)
            }
            LoginPending -> {
                FilterViewModel
            }
            UnsupportedMarket -> {
                SubscriptionViewModel
            }
            LoginFailed -> {
                BillingHistoryItem
            }
        }
    }
}
