/*
 * Success case of CancelResult that wraps the CancelResponse. Equality, hashing and the string
 * form all delegate to that response, so two results compare equal when their responses do.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.CancelResponse

class CancelSuccess(val response: CancelResponse) : CancelResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CancelSuccess) return false
        if (response != other.response) return false
        return true
    }

    override fun hashCode(): Int = response.hashCode()

    override fun toString(): String = "Success(response=$response)"
}
