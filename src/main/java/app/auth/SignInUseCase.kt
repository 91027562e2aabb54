/*
 * An API error from the token fetch becomes a LoginError carrying its message. Credentials are
 * stored only when session restore yields CredentialsSuccess. Any other restore result is returned
 * as is, with nothing stored and no follow-up steps run.
 */
package app.auth

import account.calls.SignInRepository
import account.profile.PaymentResultModule
import account.profile.ProfileFetcher
import account.profile.ProfileLoader
import app.account.AccountRepository
import app.error.ApiError
import app.error.ApiSuccess
import app.session2.SessionClock
import app.subscription.PauseEligibilityChecker
import auth.AuthRepository
import auth2.CredentialsSuccess
import auth2.LoginError
import auth2.LoginResult
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials

/**
 * Signs the user in: fetches the sign-in token, restores the session, stores the
 * resulting credentials and e-mail, then runs the follow-up steps.
 */
class SignInUseCase(
    private val repository: AuthRepository,
    private val api: SignInRepository,
    private val sessionStore: AccountRepository,
    private val navigator: PauseEligibilityChecker,
    private val sessionInitialization: ProfileFetcher,
    private val loyaltyAccrualJob: ProfileLoader,
    private val clock: SessionClock,
    private val subscriptionRepository: PaymentResultModule
) {
    suspend operator fun invoke(): LoginResult {
        // Session restore is attempted only after the token fetch succeeds.
        return when (val signInResponse = api.fetchSignInToken()) {
            is ApiError -> LoginError(signInResponse.message)
            is ApiSuccess -> {
                when (val result = repository.restoreSession()) {
                    is CredentialsSuccess -> {
                        // If the refresh token is missing, an empty string is stored, and the same
                        // applies to a missing scope.
                        val refreshToken = repository.refreshToken()
                        // expires_in is copied from expiresAt.time, and logged_in is the clock's
                        // current time in seconds.
                        val userCredentials = UserCredentials(
                            access_token = result.credentials.accessToken,
                            refresh_token = refreshToken ?: "",
                            id_token = result.credentials.idToken,
                            scope = result.credentials.scope ?: "",
                            token_type = result.credentials.type,
                            expires_in = result.credentials.expiresAt.time,
                            logged_in = clock.currentTimeSeconds()
                        )
                        // The email claim is read through the subscription module's authRepository
                        // rather than the injected repository, and a missing claim becomes an
                        // empty string.
                        val userEmail =
                            subscriptionRepository.authRepository.getTokenClaim("http://valranor.com/email") ?: ""
                        // Credentials are saved first, then the email is written to the local
                        // source and then to the remote source.
                        sessionStore.setUserCredentials(userCredentials)
                        sessionStore.localSource.setUserEmail(userEmail)
                        sessionStore.remoteSource.setUserEmail(userEmail)

                        // The three follow-ups run one after another, after storage, and the
                        // credentials result is returned only once they finish.
                        navigator.findPausableSubscription()
                        loyaltyAccrualJob.loadProfile()
                        sessionInitialization.fetchProfile()
                        result
                    }
                    else -> result
                }
            }
        }
    }
}
