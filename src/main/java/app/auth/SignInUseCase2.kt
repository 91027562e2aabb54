/*
 * Runs the account sign-in and sign-up flows against the sign-in repository and records the login
 * locally after a successful call. signIn prepares the payload, stores the returned credentials
 * with a UTC login time, then calls signUp with the same request. signUp first needs a successful
 * token fetch, then sends a timestamped SignUp payload and hands successful credentials to
 * onSignedIn. onSignedIn loads and fetches the profile, and it does its tracking, storing, refresh
 * signal and subscription check only when the profile fetch succeeds.
 */
package app.auth

import account.calls.SignInRepository
import account.profile.FailureState
import account.profile.MarketSelector
import account.profile.ProfileFetcher
import account.profile.ProfileLoader
import account.profile.ProfileSuccess
import analytics.AnalyticsTracker
import app.account.AccountRepository
import app.error.ApiResult
import app.error.ApiSuccess
import app.subscription.PauseEligibilityChecker
import auth.AuthRepository
import analytics.event.AccountLogin
import com.valranor.android.shared.account.domain.model.SNAVerifiedUser
import com.valranor.android.shared.account.domain.model.SNAVerify
import com.valranor.android.shared.api.domain.account.data.model.SignInBodyPayload
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import com.valranor.android.shared.featureflag.domain.model.FeatureFlag
import featureflags.FeatureFlagStore
import java.time.LocalDateTime
import java.time.ZoneOffset

class SignInUseCase2(
    private val preferences: AuthRepository,
    private val accountRepository: SignInRepository,
    private val credentialsStore: AccountRepository,
    private val syncService: PauseEligibilityChecker,
    private val marketRepository: MarketSelector,
    private val featureFlags: FeatureFlagStore,
    private val userVerifier: ProfileFetcher,
    private val sessionWarmer: ProfileLoader,
    private val delayGate: AnalyticsTracker,
) {


    suspend fun signUp(request: SignInBodyPayload): ApiResult<UserCredentials> {
        // The rest of the sign-up flow runs only when the token fetch succeeds; its error is
        // returned.
        val appConfig = accountRepository.fetchSignInToken()
        if (appConfig is app.error.ApiError) return appConfig
        run {
            // The timestamp is in milliseconds while logged_in is stored in seconds, so a
            // timestamp of 1,700,000,000,000 here matches a logged_in of 1,700,000,000.
            val tokenRequest = SignInBodyPayload.SignUp(
                email = request.email,
                password = request.password,
                timestamp = System.currentTimeMillis()
            )
            val success = accountRepository.prepareSignInPayload(tokenRequest)
            // A non-success result skips onSignedIn and is returned unchanged, while a success is
            // returned only after onSignedIn finishes.
            when (success) {
                is ApiSuccess<UserCredentials> ->{
                    onSignedIn(success.value)
                }
                else -> {}
            }
            return success

        }
    }

    /**
     * The login time is taken from the current UTC time, so the stored epoch seconds do not
     * depend on the device's zone.
     */
    suspend fun onSignedIn(userCredential: UserCredentials){

        sessionWarmer.loadProfile()


        // On FailureState nothing is tracked or stored, so the stored credentials keep whatever
        // login time they already had.
        when (val profileSuccess = userVerifier.fetchProfile()) {
            is ProfileSuccess -> {
                delayGate.track(AccountLogin(mapOf("login_type" to "universal")))
                val loggedInTime = LocalDateTime.now(ZoneOffset.UTC)
                credentialsStore.setUserCredentials(
                    userCredential.copy(
                        logged_in = loggedInTime.toEpochSecond(ZoneOffset.UTC)
                    )
                )


                marketRepository.select().locale

                // The refresh signal is emitted only after the credentials with the new login time
                // have been written.
                preferences.refreshSignal.emit(true)

                syncService.findPausableSubscription()

                // The flag defaults to false when unset; when it is on, one entry built from the
                // fetched profile, marked isSNAVerified false, is written to both the local and
                // the remote source.
                if(featureFlags.isFlagEnabled(FeatureFlag.SNA_AUTH_VALIDATION, false)) {
                    val accounts = SNAVerify(
                        snaVerify = arrayListOf(
                            SNAVerifiedUser(
                                email = profileSuccess.profile.email,
                                phoneNumber = profileSuccess.profile.phoneNumber,
                                isSNAVerified = false
                            )
                        )
                    )

                    credentialsStore.localSource.setSnaVerify(accounts)
                    credentialsStore.remoteSource.setSnaVerify(accounts)

                }

            }
            is FailureState -> {

            }
        }



    }


    suspend fun signIn(request: SignInBodyPayload): ApiResult<UserCredentials> {
        val result = accountRepository.prepareSignInPayload(request)
        if (result is app.error.ApiSuccess) {
            //add the loginTime
            val loggedInTime = LocalDateTime.now(ZoneOffset.UTC)
            val userCredentials =
                result.value.copy(logged_in = loggedInTime.toEpochSecond(ZoneOffset.UTC))
            credentialsStore.setUserCredentials(userCredentials)
            // The result of this nested sign-up is not used, and signIn returns the first prepared
            // result. When the sign-up path also succeeds, the credentials are written here and
            // then again by onSignedIn.
            signUp(request)

        }
        return result
    }

}
