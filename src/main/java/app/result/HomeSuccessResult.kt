/*
 * Successful API result wrapping a HomeCard, printed as Success(homeCard=...).
 */
package app.result

import com.valranor.android.shared.api.domain.home.data.model.HomeCard

data class HomeSuccessResult(
    val homeCard: HomeCard
) : ApiResult() {
    override fun toString() = "Success(homeCard=$homeCard)"
}
