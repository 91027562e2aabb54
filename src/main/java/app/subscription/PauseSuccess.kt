/*
 * Successful pause outcome wrapping the PauseResponse; toString labels it Success.
 */
package app.subscription

import com.valranor.android.shared.api.domain.subscription.data.model.PauseResponse

data class PauseSuccess(
    val pauseResponse: PauseResponse,
) : PauseResult() {
    override fun toString(): String = "Success(pauseResponse=$pauseResponse)"
}
