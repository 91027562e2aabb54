/*
 * Successful PreCancelResult carrying the pre-cancellation DTO; toString labels it Success.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.PreCancelInfoDto

data class PreCancelSuccess(
    val preCancelInfoDto: PreCancelInfoDto,
) : PreCancelResult() {

    override fun toString(): String = "Success(preCancelInfoDto=$preCancelInfoDto)"
}
