// Stand-in for the Auth0 Android SDK's Credentials (the SDK is not served here): only the
// members the app calls.
package com.auth0.android.result

import java.util.Date

open class Credentials(
    val idToken: String,
    val accessToken: String,
    val type: String,
    val refreshToken: String?,
    val expiresAt: Date,
    val scope: String?,
)
