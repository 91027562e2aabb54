// Stand-in for the hosted sign-in page (Universal Login) that the Auth0 SDK opens. The page's form
// is [form] (what the customer would type: emailId, password and, for sign-up, givenName,
// familyName, phoneNumber); the app's own parameters (screen, locale, channel, emailId) are laid
// over it and handed to the back-end stand-in's sign-in service (stubs.backend.SignInService),
// whose tokens the back-end stand-in accepts.
package com.auth0.android.provider

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import java.util.Date
import stubs.backend.BackendStub
import stubs.backend.SignInService

object HostedLoginStandIn {
    /** What the customer types on the page; by default a seed customer of the back-end stand-in. */
    @JvmStatic
    var form: Map<String, String> = mapOf("emailId" to "alex@example.com", "password" to "coffee-lover-1")

    /** The answer the next login gives instead of credentials (a test sets it, e.g. a cancel). */
    @JvmStatic
    var nextFailure: AuthenticationException? = null

    /** Number of logouts answered, for checks. */
    @JvmStatic
    var logouts = 0

    fun login(parameters: Map<String, String>): Credentials {
        nextFailure?.let { nextFailure = null; throw it }
        BackendStub.start()
        val params = form + parameters.filterValues { it.isNotBlank() }
        return try {
            SignInService.authorize(params).toCredentials()
        } catch (e: IllegalArgumentException) {
            throw AuthenticationException("access_denied", e.message ?: "Login refused")
        }
    }

    fun renew(refreshToken: String): Credentials =
        try {
            SignInService.renew(refreshToken).toCredentials()
        } catch (e: IllegalArgumentException) {
            throw AuthenticationException("invalid_grant", e.message ?: "Renewal refused")
        }

    fun logout() {
        logouts++
    }

    private fun SignInService.Credentials.toCredentials() =
        Credentials(idToken, accessToken, type, refreshToken, Date(expiresAtMillis), scope)
}
