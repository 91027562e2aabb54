// Stand-in for the Auth0 Android SDK's JWT decoder (the SDK is not served here): reads the
// claims of a token's payload; no signature check.
package com.auth0.android.jwt

import java.util.Base64
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class JWT(private val token: String) {
    /**
     * A malformed token throws index, Base64 or JSON errors here, not the SDK's DecodeException.
     */
    private val payload: JSONObject = JSONObject(
        String(Base64.getUrlDecoder().decode(token.split(".")[1].trimEnd('=')))
    )

    fun getClaim(name: String): Claim = Claim(if (payload.has(name)) payload.get(name) else null)

    val claims: Map<String, Claim> get() = payload.keys().asSequence().associateWith { getClaim(it) }

    val issuer: String? get() = getClaim("iss").asString()
    val subject: String? get() = getClaim("sub").asString()
    val audience: List<String> get() = getClaim("aud").asList(String::class.java)
    val expiresAt: Date? get() = getClaim("exp").asDate()
    val issuedAt: Date? get() = getClaim("iat").asDate()

    override fun toString(): String = token
}

class Claim internal constructor(private val value: Any?) {
    fun asString(): String? = when (value) {
        null, JSONObject.NULL, is JSONObject, is JSONArray -> null
        else -> value.toString()
    }

    fun asBoolean(): Boolean? = value as? Boolean

    fun asLong(): Long? = (value as? Number)?.toLong()

    fun asDate(): Date? = asLong()?.let { Date(it * 1000) }

    fun <T> asList(type: Class<T>): List<T> = when (value) {
        is JSONArray -> (0 until value.length()).map { type.cast(value.get(it)) }
        null -> emptyList()
        else -> listOf(type.cast(value))
    }

    /** The claim's JSON text, for objects read with a JSON parser. */
    fun asJson(): String? = value?.takeIf { it != JSONObject.NULL }?.toString()
}
