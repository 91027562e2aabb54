/*
 * Runs the hosted sign-in through the Auth0 Android SDK: browser sign-in and logout go through
 * WebAuthProvider with the app's scheme, and token renewal goes through AuthenticationAPIClient.
 * Each call suspends until the SDK answers and turns an AuthenticationException into the app's
 * result types, so callers get a result instead of that exception. Successful credentials are
 * copied into AuthCredentials.
 */
package auth

import android.app.Activity
import android.content.Context
import auth2.AuthCredentials
import auth2.CredentialsSuccess
import auth2.LoginCanceled
import auth2.LoginError
import auth2.LoginResult
import auth2.LogoutFailure
import auth2.LogoutResult
import auth2.LogoutSuccess
import auth2.UnsupportedMarket
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials

/**
 * The app's wrapper of the hosted sign-in (Universal Login): opens it for sign-in, sign-up and
 * logout and renews credentials with a refresh token, answering with the app's result types.
 */
class AuthManager(
    private val context: Context,
    private val account: Auth0 = Auth0(CLIENT_ID, DOMAIN),
) {
    /** Parameters every authorize request carries, before the screen, locale and channel. */
    val windowBounds: Map<String, String> = mapOf("scope" to SCOPE, "audience" to AUDIENCE)

    /**
     * The device configuration's first locale as a language tag, such as "en-GB".
     */
    fun getAppLocale(): String = context.resources.configuration.locales[0].toLanguageTag()

    suspend fun startAuthorize(activity: Activity, parameters: Map<String, String>): LoginResult =
        try {
            CredentialsSuccess(
                WebAuthProvider.login(account).withScheme(SCHEME).withParameters(parameters)
                    .await(activity).toAuthCredentials()
            )
        } catch (e: AuthenticationException) {
            // Cancellation is checked first, then the server's error code; any other failure keeps
            // the SDK's description.
            when {
                e.isCanceled -> LoginCanceled
                e.getCode() == "unsupported_market" -> UnsupportedMarket
                else -> LoginError(e.getDescription())
            }
        }

    suspend fun startLogout(activity: Activity): LogoutResult =
        try {
            WebAuthProvider.logout(account).withScheme(SCHEME).await(activity)
            LogoutSuccess
        } catch (e: AuthenticationException) {
            LogoutFailure(e.getDescription())
        }

    suspend fun renewCredentials(refreshToken: String?): LoginResult {
        // A missing refresh token answers at once without a network call.
        if (refreshToken == null) return LoginError("No refresh token")
        return try {
            CredentialsSuccess(AuthenticationAPIClient(account).renewAuth(refreshToken).await().toAuthCredentials())
        } catch (e: AuthenticationException) {
            LoginError(e.getDescription())
        }
    }

    /**
     * Fields pass unchanged, in AuthCredentials' constructor order.
     */
    private fun Credentials.toAuthCredentials() =
        AuthCredentials(idToken, accessToken, type, refreshToken, expiresAt, scope)

    companion object {
        const val CLIENT_ID = "valranor-android"
        const val DOMAIN = "signin.valranor.example"
        const val AUDIENCE = "https://api1.shop.example/"
        const val SCOPE = "openid profile email offline_access"
        // This must match the scheme of the redirect the SDK's callback is registered under, or
        // the browser cannot return to the app.
        const val SCHEME = "valranor"
    }
}
