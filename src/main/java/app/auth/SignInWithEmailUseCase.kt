/*
 * Fetches a sign-in token, restores the session and, on credentials, stores them together with the
 * token's email claim before loading and fetching the profile. An API error becomes a LoginError,
 * and every restore result, successful or not, is returned to the caller.
 */
package app.auth

import account.calls.SignInRepository
import account.profile.ProfileFetcher
import account.profile.ProfileLoader
import app.account.AccountRepository
import app.error.ApiError
import app.error.ApiSuccess
import app.rewards4.DualRewardsStore
import app.session2.SessionClock
import auth.AuthRepository
import auth2.CredentialsSuccess
import auth2.LoginError
import auth2.LoginResult
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials

class SignInWithEmailUseCase(
    private val repository: AuthRepository,
    private val api: SignInRepository,
    private val sessionStore: AccountRepository,
    private val navigator: ProfileFetcher,
    rewards: DualRewardsStore,
    private val loyaltyAccrualJob: ProfileLoader,
    private val clock: SessionClock
) {
    suspend operator fun invoke(): LoginResult {
        return when (val signInResponse = api.fetchSignInToken()) {
            is ApiError -> LoginError(signInResponse.message)
            is ApiSuccess -> {
                // perform authentication
                val result = repository.restoreSession()
                // A result other than CredentialsSuccess skips storage and the follow-ups but
                // still reaches the same return below.
                when (result) {
                    is CredentialsSuccess -> {
                        // A missing refresh token or scope is stored as an empty string.
                        val refreshToken = repository.refreshToken()
                        // expires_in copies expiresAt.time, and logged_in is the clock's current
                        // time in seconds.
                        val userCredentials = UserCredentials(
                            access_token = result.credentials.accessToken,
                            refresh_token = refreshToken ?: "",
                            id_token = result.credentials.idToken,
                            scope = result.credentials.scope ?: "",
                            token_type = result.credentials.type,
                            expires_in = result.credentials.expiresAt.time,
                            logged_in = clock.currentTimeSeconds()
                        )
                        // Here the claim comes from the injected repository, and a missing claim
                        // yields an empty email that is still written to both sources.
                        val userEmail =
                            repository.getTokenClaim("http://valranor.com/email") ?: ""
                        
                        // Credentials are written first, then the local email copy, then the
                        // remote one.
                        sessionStore.setUserCredentials(userCredentials)
                        sessionStore.localSource.setUserEmail(userEmail)
                        sessionStore.remoteSource.setUserEmail(userEmail)

                        
                        // The profile loader runs before the profile fetcher, in sequence and only
                        // after everything is stored.
                        loyaltyAccrualJob.loadProfile()
                        navigator.fetchProfile()
                    }
                    else -> {}
                }
                return result
            }
        }
    }
}
