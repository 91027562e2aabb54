/*
 * Wraps a successful remove-pause response as a RequestResult whose equality, hash and string form
 * all come from that one response.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.RemovePauseResponse

class RemovePauseSuccess(
    val removePauseResponse: RemovePauseResponse,
) : RequestResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemovePauseSuccess) return false
        if (removePauseResponse != other.removePauseResponse) return false
        return true
    }

    /**
     * Reuses the response's own hash, so it agrees with equals, which compares only that response.
     */
    override fun hashCode(): Int = removePauseResponse.hashCode()

    override fun toString(): String {
        val response = removePauseResponse

        val sb = StringBuilder()

        sb.append("Success(removePauseResponse=")
        sb.append(response)
        sb.append(")")
        return sb.toString()
    }
}
