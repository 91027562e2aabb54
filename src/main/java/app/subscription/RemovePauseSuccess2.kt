/*
 * Success case of PaymentMethodResult that wraps a RemovePauseResponse and includes it in
 * toString.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.RemovePauseResponse

data class RemovePauseSuccess2(
    val removePauseResponse: RemovePauseResponse
) : PaymentMethodResult() {

    override fun toString(): String = "Success(removePauseResponse=$removePauseResponse)"
}
