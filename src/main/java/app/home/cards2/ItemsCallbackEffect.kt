/*
 * Passes loaded home cards to a callback. This happens only when homeCardState is CardsReady with
 * at least one card; each card is converted through the view model's toCardObj, in order, and the
 * list is handed over.
 */
package app.home.cards2

import androidx.compose.runtime.State
import app.home5.CardsReady
import app.home5.HomeUiState
import app.home5.HomeViewModel
import com.valranor.android.shared.api.domain.home.data.model.CardObj

internal class ItemsCallbackEffect(
    private val onItemsLoaded: (List<CardObj>) -> Unit,
    private val state: State<HomeUiState>,
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        val cardsState = state.value.homeCardState
        if (cardsState is CardsReady) {
            val cards = cardsState.cards
            if (cards.isNotEmpty()) {
                val items = cards.map { card -> viewModel.toCardObj(card) }
                onItemsLoaded(items)
            }
        }
    }
}
