// Stand-in for the Auth0 Android SDK's account object (the SDK is not served here).
package com.auth0.android

class Auth0(val clientId: String, val domain: String)
