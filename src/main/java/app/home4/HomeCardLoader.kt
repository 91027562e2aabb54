/*
 * Fetches the home cards and turns the outcome into a result: on success a copy with cards in
 * ascending weight is saved, and on error the code and message are passed on.
 */
package app.home4

import app.error.ApiError
import app.error.ApiSuccess
import app.home.cards.HomeCardsRepository
import app.result.ErrorResult
import app.result.HomeSuccessResult
import com.valranor.android.shared.api.domain.home.data.model.HomeCard

class HomeCardLoader(private val repository: HomeCardsRepository) {

    suspend fun loadCard(): Any {
        return when (val result = repository.fetchCards() as app.error.ApiResult<HomeCard>) {
            is ApiSuccess -> {
                val homeData = result.data
                // sortedBy is stable, so cards of equal weight keep their fetched order.
                val sorted = homeData.copy(
                    cards = homeData.cards.sortedBy { it.weight }
                )
                repository.saveCard(false, sorted)
                HomeSuccessResult(homeData)
            }
            is ApiError -> ErrorResult(result.code, result.message)
        }
    }
}
