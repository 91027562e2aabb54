/*
 * A LoginResult that carries AuthCredentials, with equality and hash code based only on those
 * credentials.
 */
package auth2

class CredentialsSuccess internal constructor(val credentials: AuthCredentials) : LoginResult() {
    override fun equals(other: Any?): Boolean {
        // There is no identity check, so the same instance is judged by comparing its credentials;
        // null returns false.
        val typedOther = other as? CredentialsSuccess ?: return false

        if (this.credentials != typedOther.credentials) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return credentials.hashCode()
    }

    override fun toString(): String {
        return "Success(credentials=${credentials})"
    }
}
