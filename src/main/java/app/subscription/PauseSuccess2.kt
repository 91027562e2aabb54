/*
 * Success case of PauseResult, produced by PauseMapper, that holds non-null PauseInformation.
 * Equality, hashing and the string form all delegate to that information.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.PauseInformation

class PauseSuccess2(val pauseInformation: PauseInformation) : PauseResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PauseSuccess2) return false
        if (pauseInformation != other.pauseInformation) return false
        return true
    }

    override fun hashCode(): Int = pauseInformation.hashCode()

    override fun toString(): String = "Success(pauseInformation=$pauseInformation)"
}
