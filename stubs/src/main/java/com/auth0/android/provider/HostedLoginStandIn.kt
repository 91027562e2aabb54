// Stand-in for the hosted sign-in service (the Auth0 tenant behind Universal Login). It signs the
// user in at once: the e-mail is the "emailId" parameter (or a seed user), the market the "locale"
// parameter. Tokens are unsigned JWTs ("alg": "none") whose "sub" and "email" claims name the
// user; the back-end stand-in accepts them as "Bearer <access token>".
package com.auth0.android.provider

import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.result.Credentials
import java.util.Base64
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

object HostedLoginStandIn {
    const val SEED_EMAIL = "coffee.lover@example.com"

    /** The answer the next login gives instead of credentials (a test sets it, e.g. a cancel). */
    @JvmStatic
    var nextFailure: AuthenticationException? = null

    /** Number of logouts answered, for checks. */
    @JvmStatic
    var logouts = 0

    fun login(parameters: Map<String, String>): Credentials {
        nextFailure?.let { nextFailure = null; throw it }
        val email = parameters["emailId"]?.takeIf { it.isNotBlank() } ?: SEED_EMAIL
        val locale = parameters["locale"]?.takeIf { it.isNotBlank() } ?: "en-GB"
        return issue(email, locale)
    }

    fun renew(refreshToken: String): Credentials {
        val parts = refreshToken.removePrefix("standin-refresh.").split("|")
        if (!refreshToken.startsWith("standin-refresh.") || parts.size != 2) {
            throw AuthenticationException("invalid_grant", "Unknown or invalid refresh token.")
        }
        return issue(parts[0], parts[1])
    }

    fun logout() {
        logouts++
    }

    private fun issue(email: String, locale: String): Credentials {
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject()
            .put("iss", "https://signin.standin/")
            .put("sub", "standin|$email")
            .put("aud", "valranor-app")
            .put("iat", now)
            .put("exp", now + 3600)
            .put("email", email)
            .put("email_verified", true)
            .put("locale", locale)
            .put("given_name", "Coffee")
            .put("family_name", "Lover")
            .put("nickname", email.substringBefore('@'))
            .put("name", "Coffee Lover")
            .put("roles", JSONArray())
        return Credentials(
            idToken = jwt(claims),
            accessToken = jwt(JSONObject().put("sub", "standin|$email").put("email", email).put("exp", now + 3600)),
            type = "Bearer",
            refreshToken = "standin-refresh.$email|$locale",
            expiresAt = Date((now + 3600) * 1000),
            scope = "openid profile email offline_access",
        )
    }

    private fun jwt(claims: JSONObject): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        return enc.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." +
            enc.encodeToString(claims.toString().toByteArray()) + "."
    }
}
