// Stand-in for the Auth0 Android SDK's hosted login (Universal Login in a browser tab; the SDK
// is not served here). login/logout are answered at once by HostedLoginStandIn, with no page.
package com.auth0.android.provider

import android.content.Context
import com.auth0.android.Auth0
import com.auth0.android.result.Credentials

object WebAuthProvider {
    fun login(account: Auth0): LoginBuilder = LoginBuilder(account)

    fun logout(account: Auth0): LogoutBuilder = LogoutBuilder(account)

    class LoginBuilder(val account: Auth0) {
        private val parameters = mutableMapOf<String, String>()
        private var scheme = "https"

        fun withScheme(scheme: String): LoginBuilder = apply { this.scheme = scheme }

        fun withParameters(parameters: Map<String, Any?>): LoginBuilder = apply {
            parameters.forEach { (k, v) -> if (v != null) this.parameters[k] = v.toString() }
        }

        suspend fun await(context: Context): Credentials = HostedLoginStandIn.login(parameters)
    }

    class LogoutBuilder(val account: Auth0) {
        /**
         * The scheme is dropped, whereas the SDK builds the return URL with it.
         */
        fun withScheme(scheme: String): LogoutBuilder = this

        suspend fun await(context: Context) = HostedLoginStandIn.logout()
    }
}
