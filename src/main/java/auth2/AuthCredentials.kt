package auth2

import java.util.Date

/** Auth credential info */
data class AuthCredentials(
    /** id token */
    val idToken: String,
    /** access token */
    val accessToken: String,
    /** the credential info type */
    val type: String,
    /** the refresh token (if present) */
    val refreshToken: String?,
    /** the expiration date for the credential */
    val expiresAt: Date,
    /** the scope (if present) */
    val scope: String?,
) {
    /** Copy all properties except the [refreshToken] */
    internal fun withRefreshToken(refreshToken: String?): AuthCredentials {
        // Every property but refreshToken is kept; passing null leaves the copy without a refresh
        // token.
        return AuthCredentials(
            this.idToken,
            this.accessToken,
            this.type,
            refreshToken,
            this.expiresAt,
            this.scope
        )
    }

    override fun toString(): String {
        // The printed text includes both tokens in full, so this string carries the raw
        // credentials.
        return "PretCredentials(idToken=$idToken, accessToken=$accessToken, type=$type, " +
            "refreshToken=$refreshToken, expiresAt=$expiresAt, scope=$scope)"
    }
}
