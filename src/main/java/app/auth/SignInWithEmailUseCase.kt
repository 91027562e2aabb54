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

/**
 * Same flow as SignInUseCase but without the eligibility check, and the e-mail claim is read
 * straight from the auth repository.
 */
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
                when (val result = repository.restoreSession()) {
                    is CredentialsSuccess -> {
                        val refreshToken = repository.refreshToken()
                        val userCredentials = UserCredentials(
                            accessToken = result.credentials.accessToken,
                            refreshToken = refreshToken ?: "",
                            idToken = result.credentials.idToken,
                            scope = result.credentials.scope ?: "",
                            tokenType = result.credentials.type,
                            expiresAt = result.credentials.expiresAt.time,
                            localExpiresAtDiff = clock.elapsedSeconds()
                        )
                        // A missing e-mail claim is saved as an empty string to both e-mail
                        // stores.
                        val userEmail =
                            repository.getTokenClaim("http://valranor.com/email") ?: ""
                        
                        sessionStore.setUserCredentials(userCredentials)
                        sessionStore.primaryEmailStore.save(userEmail)
                        sessionStore.secondaryEmailStore.save(userEmail)

                        
                        // Profile load runs before profile fetch, after credentials are stored.
                        loyaltyAccrualJob.loadProfile()
                        navigator.fetchProfile()
                    }
                    else -> {}
                }
                // Returns the restore result whether or not it succeeded, so failures pass through
                // unchanged.
                return result
            }
        }
    }
}
