/*
 * Wraps an authorization manager and a credential store behind suspend calls that sign users in or
 * up, log them out, renew credentials and read claims from stored tokens. Sign-in and sign-up open
 * the authorization screen with a parameter map, check the market from the returned id token's
 * locale claim, and then either save the credentials or log out again. A shared mutex serializes
 * token reads, header building and renewal, so a renewal in progress finishes before a token is
 * handed out. Renewal and logout are announced on refreshSignal as true and false. A missing
 * session found while building a header is exposed through sessionExpired.
 */
package auth

import android.app.Activity
import com.auth0.android.jwt.JWT
import com.valranor.android.shared.api.domain.account.data.model.UserCredentials
import com.valranor.android.shared.auth.domain.model.TokenIdEmployeeInfo
import com.valranor.android.shared.auth.domain.model.TokenIdProfile
import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.session2.SessionClock
import auth2.AuthSuccess
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import auth2.LoginError
import auth2.LoginResult
import auth2.LogoutFailure
import auth2.LogoutResult
import auth2.LogoutSuccess
import auth2.LoginRetry
import auth2.LoginDismissed
import auth2.LoginAborted
import auth2.NoCredentials
import auth2.SessionRequired
import auth2.SessionInvalid
import auth2.UnsupportedMarket
import analytics.event.UnsupportedMarketEvent
import analytics.event.CompositeAnalyticsListener
import userinfo.UserInfoLookup

/**
 * Each collaborator is taken as a Lazy and resolved through value only when a method first uses
 * it.
 */
class AuthRepository(private val contextProvider: Lazy<AuthManager>,
    private val apiLazy: Lazy<CredentialsManager>,
    private val userInfoLazy: Lazy<UserInfoLookup>,
    private val trackerLazy: Lazy<CompositeAnalyticsListener>,
    private val dateTimeLazy: Lazy<SessionClock>,
    apolloClientLazy: Lazy<*>
) {
    /**
     * Held by authenticate, refreshToken, getAuthorizationHeader and restoreSession. A coroutine
     * Mutex is not reentrant, so none of these may call another of them while holding it.
     */
    private val mutex = Mutex()
    /**
     * Emits true after restoreSession saves renewed credentials and false after a successful
     * logout. With no replay or buffer, emit waits until current collectors take the value, and a
     * value sent with no collector is lost.
     */
    val refreshSignal = MutableSharedFlow<Boolean>()

    /**
     * Reads the stored access token under the mutex, so it waits for any restoreSession in
     * progress.
     */
    suspend fun authenticate(): String? = mutex.withLock { apiLazy.value.getAccessToken() }

    /**
     * A credentials state yields AuthSuccess only when the credentials, their refresh token and
     * their scope are all present. For example, credentials with a refresh token but a null scope
     * give NoCredentials.
     */
    suspend fun getSessionState(): LoginResult {
        return when (val state = apiLazy.value.getCredentialsState()) {
            is CredentialsResult -> {
                val cred = state.credentials?.let {
                    val clock = dateTimeLazy.value
                    // Both of these values are required to build the stored credentials
                    val firstRequired = it.refreshToken
                    val secondRequired = it.scope
                    if (firstRequired != null && secondRequired != null) {
                        UserCredentials(
                            it.accessToken,
                            firstRequired,
                            it.idToken,
                            secondRequired,
                            it.type,
                            it.expiresAt.time,
                            clock.currentTimeSeconds()
                        )
                    } else null
                }
                if (cred != null) AuthSuccess(cred) else NoCredentials
            }
            // The named states map to SessionRequired, SessionInvalid or NoCredentials, and any
            // unlisted state falls back to NoCredentials.
            PresetCurrentStatus -> SessionRequired
            EmitConnectionState -> SessionInvalid
            OrderHistoryItem2 -> NoCredentials
            else -> NoCredentials
        }
    }

    /**
     * Falls back to the stored id token when no token is given and returns null when neither
     * exists. A missing claim also gives null, while a token that cannot be decoded makes the JWT
     * constructor throw.
     */
    suspend fun getClaimValue(claimName: String, token: String?): String? {
        val currentToken = (token ?: apiLazy.value.getIdToken())
        return currentToken?.let {
            JWT(it).getClaim(claimName).asString()
        }
    }

    /**
     * Unlike getClaimValue, reads the claim from the access token returned by authenticate rather
     * than from the id token. Returns null when no access token is stored.
     */
    suspend fun getTokenClaim(claim: String): String? {
        val token = authenticate() ?: return null
        return JWT(token).getClaim(claim).asString()
    }

    suspend fun getMarket(token: String? = null): Market {
        // Stored credentials take precedence over the given token
        val currentToken = apiLazy.value.getCredentialsState().asCredentials()?.idToken ?: token
        // A missing locale claim passes an empty tag to the market lookup rather than null.
        return Market.getCurrentMarketFromLanguageTag(getClaimValue("locale", currentToken).orEmpty())
    }

    /**
     * Decodes the stored id token once and hands the same JWT to every UserInfoLookup extractor.
     * Returns null when no id token is stored.
     */
    suspend fun getProfile(): TokenIdProfile? {
        val jwt = JWT(apiLazy.value.getIdToken() ?: return null)
        val user = userInfoLazy.value
        return TokenIdProfile(
            givenName = user.givenName(jwt),
            familyName = user.familyName(jwt),
            nickname = user.nickname(jwt),
            name = user.name(jwt),
            picture = user.picture(jwt),
            locale = user.locale(jwt),
            updatedAt = user.updatedAt(jwt),
            email = user.email(jwt),
            emailVerified = user.emailVerified(jwt),
            phoneNumber = user.phoneNumber(jwt),
            roles = user.roles(jwt),
            pretId = user.pretId(jwt),
            createdAt = user.createdAt(jwt),
            employeeInfo = user.employeeInfo(jwt),
            iss = user.issuer(jwt),
            aud = user.audience(jwt),
            iat = user.issuedAt(jwt),
            exp = user.expiresAt(jwt),
            sub = user.subject(jwt)
        )
    }

    /**
     * Shares the mutex with renewal, so it waits for a restoreSession in progress to finish before
     * reading.
     */
    suspend fun refreshToken(): String? = mutex.withLock { apiLazy.value.getRefreshToken() }

    suspend fun getAuthorizationHeader(): String? =
        mutex.withLock {
            // Stored credentials give a bearer header straight away. Otherwise the state is read
            // again, and only the EmitConnectionState case marks the session expired; it returns
            // null like the other empty states.
            apiLazy.value.getCredentialsState().asCredentials()?.let { "Bearer ${it.accessToken}" } ?: when (val result = apiLazy.value.getCredentialsState()) {
                PresetCurrentStatus, OrderHistoryItem2 -> null
                EmitConnectionState -> {
                    // Stays true until resetSessionExpired is called; a later successful header
                    // does not clear it.
                    mutableSessionExpired.value = true
                    null
                }
                is CredentialsResult -> "Bearer ${result.credentials?.accessToken}"
                else -> null
            }
        }

    suspend fun signIn(context: Activity, channel: String, emailId: String): LoginResult {
        // The fixed keys are added after windowBounds, so on a key clash Map plus keeps these
        // values. For example, a screen entry in windowBounds is replaced by signin.
        when (val result = contextProvider.value.startAuthorize(
            context,
            contextProvider.value.windowBounds + mapOf(
                "screen" to "signin",
                "locale" to contextProvider.value.getAppLocale(),
                "channel" to channel,
                "emailId" to emailId
            )
        )) {
            is CredentialsSuccess -> {
                // An id token whose locale yields Market.UNKNOWN is rejected: the user is logged
                // out and UnsupportedMarket is returned without saving the credentials. The logout
                // result is not checked.
                return when(getMarket(result.credentials.idToken)) {
                    Market.UNKNOWN -> {
                        logout(context)
                        UnsupportedMarket
                    } else -> {
                        // Credentials are saved only after the market check passes, and this save
                        // runs outside the mutex.
                        apiLazy.value.saveCredentials(result.credentials)
                        result
                    }
                }
            }
            is LoginRetry -> {
                // LoginRetry triggers a logout before the result is passed back to the caller.
                logout(context)
                return result
            }
            is UnsupportedMarket -> {
                // Only an UnsupportedMarket reported by the manager is tracked as an analytics
                // event. The one produced by the market check above is returned untracked.
                trackerLazy.value.trackEvent(UnsupportedMarketEvent.INSTANCE)
                return result
            }
            is LoginError, LoginDismissed, LoginAborted, LoginCanceled -> return result
            else -> return result
        }
    }

    suspend fun logout(activity: Activity): LogoutResult {
        val logoutResult = contextProvider.value.startLogout(activity)
        return when(logoutResult) {
            is LogoutFailure -> logoutResult
            is LogoutSuccess -> {
                // Only a LogoutSuccess emits false. A LogoutFailure or any other result is
                // returned without a signal, and stored credentials are not touched here.
                refreshSignal.emit(false)

                logoutResult
            }
            else -> logoutResult
        }
    }

    suspend fun restoreSession(): LoginResult {
        return mutex.withLock {
            // Renewal runs under the mutex, so authenticate and getAuthorizationHeader wait and
            // then read the renewed token.
            val refreshToken = apiLazy.value.getRefreshToken()
            val authResult = contextProvider.value.renewCredentials(refreshToken)
            when(authResult) {
                is CredentialsSuccess -> {
                    val cred = authResult.credentials

                    // If the renewed credentials carry no refresh token, the one used for renewal
                    // is kept. This way the stored refresh token survives renewals that omit it.
                    apiLazy
                        .value
                        .saveCredentials(
                            cred.withRefreshToken(cred.refreshToken ?: refreshToken))

                    // Emitted after the save while the mutex is still held, so collectors see true
                    // only once the new credentials are stored.
                    refreshSignal.emit(true)

                    authResult
                }
                else -> authResult
            }
        }
    }

    /**
     * Same flow as signIn but with the signup screen and no emailId entry. Market rejection, the
     * LoginRetry logout and analytics tracking behave the same way.
     */
    suspend fun signUp(activity: Activity, channel: String): LoginResult {
        when(val result = contextProvider.value.startAuthorize(
            activity,
            contextProvider.value.windowBounds + mapOf(
                "screen" to "signup",
                "locale" to contextProvider.value.getAppLocale(),
                "channel" to channel
            )
        )) {
            is CredentialsSuccess -> {
                return when(getMarket(result.credentials.idToken)) {
                    Market.UNKNOWN -> {
                        logout(activity)
                        UnsupportedMarket
                    } else -> {
                        apiLazy.value.saveCredentials(result.credentials)
                        result
                    }
                }
            }
            is LoginRetry -> {
                logout(activity)
                return result
            }
            is UnsupportedMarket -> {
                trackerLazy.value.trackEvent(UnsupportedMarketEvent.INSTANCE)
                return result
            }
            is LoginError, LoginCanceled, LoginDismissed, LoginAborted -> return result
            else -> return result
        }
    }

    /**
     * Set by getAuthorizationHeader; reset once a refresh has kept the session (resetSessionExpired).
     */
    private val mutableSessionExpired = MutableStateFlow(false)
    /**
     * Starts false. As a StateFlow it drops repeated equal values, so setting true while already
     * true wakes no collector.
     */
    val sessionExpired: StateFlow<Boolean> get() = mutableSessionExpired

    fun resetSessionExpired() {
        mutableSessionExpired.value = false
    }

}
