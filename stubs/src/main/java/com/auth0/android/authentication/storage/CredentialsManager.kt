// Stand-in for the Auth0 Android SDK's credential storage (the SDK is not served here): keeps the
// credentials in SharedPreferences under the SDK's key names.
package com.auth0.android.authentication.storage

import android.content.Context
import android.content.SharedPreferences
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.result.Credentials
import java.util.Date

class SharedPreferencesStorage(context: Context, name: String = "com.auth0.authorization_store") {
    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun remove(name: String) = preferences.edit().remove(name).apply()
}

class CredentialsManagerException(message: String) : Exception(message)

class CredentialsManager(
    private val apiClient: AuthenticationAPIClient,
    private val storage: SharedPreferencesStorage,
) {
    fun saveCredentials(credentials: Credentials) {
        storage.preferences.edit()
            .putString("com.auth0.access_token", credentials.accessToken)
            .putString("com.auth0.refresh_token", credentials.refreshToken)
            .putString("com.auth0.id_token", credentials.idToken)
            .putString("com.auth0.token_type", credentials.type)
            .putLong("com.auth0.expires_at", credentials.expiresAt.time)
            .putString("com.auth0.scope", credentials.scope)
            .commit()
    }

    /**
     * Any stored access or refresh token counts as valid here, unlike the Auth0 SDK, which also
     * weighs the access token's expiry.
     */
    fun hasValidCredentials(): Boolean =
        storage.preferences.getString("com.auth0.access_token", null) != null ||
            storage.preferences.getString("com.auth0.refresh_token", null) != null

    /**
     * Expired tokens come back as stored and apiClient is never called, unlike the Auth0 SDK,
     * which renews them with the refresh token.
     */
    suspend fun awaitCredentials(): Credentials {
        val p = storage.preferences
        val accessToken = p.getString("com.auth0.access_token", null)
        val idToken = p.getString("com.auth0.id_token", null)
        if (accessToken == null || idToken == null) {
            throw CredentialsManagerException("No Credentials were previously set.")
        }
        return Credentials(
            idToken, accessToken, p.getString("com.auth0.token_type", "Bearer")!!,
            p.getString("com.auth0.refresh_token", null), Date(p.getLong("com.auth0.expires_at", 0)),
            p.getString("com.auth0.scope", null)
        )
    }

    fun clearCredentials() {
        storage.preferences.edit().clear().commit()
    }
}
