/*
 * Reads profile claims from a decoded id token, one method per claim. Each method returns what the
 * JWT library gives for that claim: mostly text, roles as a list, employee info decoded from JSON,
 * and timestamps as epoch-second strings.
 */
package userinfo

import com.auth0.android.jwt.JWT
import com.valranor.android.shared.auth.domain.model.TokenIdEmployeeInfo
import kotlinx.serialization.json.Json

/** Reads the profile claims of an id token, by the claim names the sign-in service issues. */
class UserInfoLookup {
    private fun JWT.text(name: String): String? = getClaim(name).asString()

    fun givenName(jwt: JWT) = jwt.text("given_name")
    fun familyName(jwt: JWT) = jwt.text("family_name")
    fun nickname(jwt: JWT) = jwt.text("nickname")
    fun name(jwt: JWT) = jwt.text("name")
    fun picture(jwt: JWT) = jwt.text("picture")
    fun locale(jwt: JWT) = jwt.text("locale")
    fun updatedAt(jwt: JWT) = jwt.text("updated_at")
    fun email(jwt: JWT) = jwt.text("email")
    fun emailVerified(jwt: JWT) = jwt.getClaim("email_verified").asBoolean()
    fun phoneNumber(jwt: JWT) = jwt.text("phone_number")
    fun roles(jwt: JWT): List<String> = jwt.getClaim("roles").asList(String::class.java)
    fun pretId(jwt: JWT) = jwt.text("pret_id")
    fun createdAt(jwt: JWT) = jwt.text("created_at")
    /**
     * The claim's JSON is decoded into TokenIdEmployeeInfo, ignoring keys the class lacks; a null
     * JSON value gives null.
     */
    fun employeeInfo(jwt: JWT): TokenIdEmployeeInfo? =
        jwt.getClaim("employee_info").asJson()?.let { Json { ignoreUnknownKeys = true }.decodeFromString(TokenIdEmployeeInfo.serializer(), it) }
    fun issuer(jwt: JWT) = jwt.issuer
    fun audience(jwt: JWT) = jwt.audience.firstOrNull()
    /**
     * Milliseconds become whole seconds as text: 1700000000123 becomes "1700000000". The result is
     * null when the token has no issued-at date.
     */
    fun issuedAt(jwt: JWT) = jwt.issuedAt?.time?.div(1000)?.toString()
    fun expiresAt(jwt: JWT) = jwt.expiresAt?.time?.div(1000)?.toString()
    fun subject(jwt: JWT) = jwt.subject
}
