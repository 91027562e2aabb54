// Stand-in for the Auth0 Android SDK's AuthenticationAPIClient (the SDK is not served here): token
// renewal answered by the sign-in service stand-in (com.auth0.android.provider.HostedLoginStandIn).
package com.auth0.android.authentication

import com.auth0.android.Auth0
import com.auth0.android.provider.HostedLoginStandIn
import com.auth0.android.result.Credentials

class AuthenticationAPIClient(val account: Auth0) {
    fun renewAuth(refreshToken: String): Request<Credentials> =
        Request { HostedLoginStandIn.renew(refreshToken) }
}

class Request<T>(private val call: () -> T) {
    suspend fun await(): T = call()
}
