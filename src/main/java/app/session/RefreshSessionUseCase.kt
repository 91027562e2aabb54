/*
 * Refreshes the user's session one caller at a time and maps the auth outcome to a RefreshResult.
 * A usable set of credentials is stored, the profile is reloaded, the tracker is cleaned and the
 * auth repository's refresh signal is emitted, in that order. Invalid, expired or refused sessions
 * are logged with session timing and send the user to logout. No session, incomplete credentials
 * and any other outcome leave the session Unchanged.
 */
package app.session

import android.app.Activity
import account.profile.ProfileLoader
import app.account.AccountRepository
import app.session3.SessionTracker
import app.model.PairedHolder
import app.model.PairedHolderB
import app.session.result.RefreshResult
import auth.AuthRepository
import auth2.AuthSuccess
import auth2.Expired
import auth2.InvalidToken
import auth2.NoSession
import app.util.DependencyLazy
import auth2.CredentialsSuccess
import auth2.LoginError
import tracking.ActivityTracker
import logging.Logger
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RefreshSessionUseCase(
    private val authRepository: AuthRepository,
    private val tokenStorage: AccountRepository,
    private val sessionStore: ProfileLoader,
    private val sessionCleaner: SessionTracker,
    private val activityStack: ActivityTracker,
    private val logoutNavigator: CredentialLauncher,
    private val sessionTimer: PairedHolder,
    private val sessionStateHolder: PairedHolderB,
    private val logger: DependencyLazy<Logger>
) {
    /**
     * A caller that arrives while a refresh runs waits, then runs its own restore against whatever
     * the first one stored.
     */
    private val mutex = Mutex()

    private fun sessionDebugInfo(): String {
        // Seconds are divided by 60f, so a 900-second gap prints as 15.0; both figures exist only
        // for the logout log line.
        val sessionLengthInMinutes = (sessionTimer.extra.currentTimeSeconds() - sessionTimer.source.primaryStore.getSessionStartTime()) / 60f
        val timeBeforeLastRefresh = (sessionTimer.extra.currentTimeSeconds() - sessionTimer.source.primaryStore.getLastRefreshTime()) / 60f

        return "sessionLengthInMinutes: $sessionLengthInMinutes timeBeforeLastRefresh: $timeBeforeLastRefresh"
    }

    suspend fun refreshToken(): RefreshResult {
        mutex.withLock {
            // A renewal that succeeds is read back as the stored session's credentials.
            return when (val result = authRepository.restoreSession().let { if (it is CredentialsSuccess) authRepository.getSessionState() else it }) {
                is AuthSuccess -> {
                    val credentials = result.data
                    when {
                        // An empty refresh token or scope yields Unchanged without storing
                        // anything or logging out.
                        credentials.refresh_token.isEmpty() || credentials.scope.isEmpty() -> {
                            RefreshResult.Unchanged
                        }

                        else -> {
                            // Refreshed carries the new refresh token only after every storage
                            // step has returned.
                            storeCredentials(credentials)
                            RefreshResult.Refreshed(credentials.refresh_token)
                        }
                    }
                }

                NoSession -> {
                    RefreshResult.Unchanged
                }

                // Logout only opens when an activity is on the stack; with an empty stack the call
                // still returns Failed without navigating. A renewal the sign-in service refuses
                // (LoginError) ends the session as well.
                InvalidToken, Expired, is LoginError -> {
                    // The log line includes session length and time since last refresh, both in
                    // minutes.
                    logger.value.d("Logout from refresh token use case - $result. ${sessionDebugInfo()}")
                    val activity = activityStack.currentActivity
                    if (activity != null) {
                        logoutNavigator.launchLogout(activity)
                    }
                    RefreshResult.Failed
                }

                else -> RefreshResult.Unchanged
            }
        }
    }

    private suspend fun storeCredentials(credentials: UserCredentials) {
        // The last refresh time is stamped from the holder's own clock before the credentials are
        // written.
        sessionStateHolder.source.primaryStore.setLastRefreshTime(sessionStateHolder.extra.currentTimeSeconds())

        tokenStorage.setUserCredentials(credentials)
        sessionStore.loadProfile()
        sessionCleaner.clean()
        // Emitting true last means observers are signalled only after credentials, profile and
        // cleaning have completed.
        authRepository.refreshSignal.emit(true)
    }

}
