/*
 * Indexed lazy-list item body that renders one card from cards as ComposeScreens.HomeCard. It
 * calls onAllCardsShown when that card is the last one in the CardsReady state. It first folds
 * scope and index changes into a dirty mask and decides whether to skip. It then caches a click
 * callback bound to the card across recompositions.
 */
package app.home.cards2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.common.TelemetryLogger
import app.home5.CardsReady
import callbacks.BoundCallback
import kotlin.jvm.internal.Lambda
import ui.card.UiCard

class HomeCardListItem(
    val cards: ArrayList<UiCard>,
    val showDivider: Boolean,
    val onCardClick: (UiCard) -> Unit,
    val state: TelemetryLogger,
    val onAllCardsShown: () -> Unit
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Scope and index bits are computed only when the caller left them unset. For example,
        // changed 0 with the scope unchanged and the index changed gives 2 or 32 = 34; 34 and 0x93
        // is 2, not 146, so the body runs.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // index must lie within cards, otherwise this access throws.
            val card = cards[index]
            composer.startReplaceGroup(-496314402)
            // The key follows the list position; for example, index 2 gives home_card_2.
            val key = "home_card_$index"
            val onCardClick = this.onCardClick
            // The remembered callback is rebuilt only when onCardClick or the card instance
            // changed, or when nothing has been stored yet.
            val invalid = composer.changed(onCardClick) or composer.changedInstance(card)
            var onClick = composer.rememberedValue()
            if (invalid || onClick == Composer.Empty) {
                onClick = BoundCallback(4, onCardClick, card)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            ComposeScreens.HomeCard(key, showDivider, card, onClick as (UiCard) -> Unit, composer, 512, 0)
            // state must be a CardsReady or the cast throws. The check runs on every composition
            // of the last item, so onAllCardsShown can fire more than once.
            val cardsReady = state as CardsReady
            // Reaching the last card tells the caller that every card has been shown
            if (cardsReady.cards.indexOf(card) == cardsReady.cards.size - 1) {
                onAllCardsShown()
            }
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
