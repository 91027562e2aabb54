// Stand-in for the Auth0 Android SDK's AuthenticationException (the SDK is not served here).
package com.auth0.android.authentication

open class AuthenticationException(private val code: String, private val description: String) :
    Exception(description) {
    fun getCode(): String = code
    fun getDescription(): String = description
    val isCanceled: Boolean get() = code == "a0.authentication_canceled"
}
