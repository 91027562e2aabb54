/*
 * Success case of RemoveScheduledCancellationResult that wraps the response from the plan overview
 * call. Equality, hashing and the string form all delegate to that response, so equal responses
 * give equal results.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.RemoveScheduledCancellationResponse

class RemoveScheduledCancellationSuccess(
    val response: RemoveScheduledCancellationResponse,
) : RemoveScheduledCancellationResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveScheduledCancellationSuccess) return false
        if (response != other.response) return false
        return true
    }

    override fun hashCode(): Int = response.hashCode()

    override fun toString(): String = "Success(response=$response)"
}
