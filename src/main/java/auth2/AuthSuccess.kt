/*
 * A LoginResult that carries UserCredentials, with equality and hash code based only on that data.
 */
package auth2

import com.valranor.android.shared.api.domain.account.data.model.UserCredentials

class AuthSuccess internal constructor(
    val data: UserCredentials
): LoginResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Anything that is not an AuthSuccess, null included, fails the safe cast and is unequal.
        val typedOther = other as? AuthSuccess ?: return false

        if (this.data != typedOther.data) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "Success(data=${data})"
    }
}
