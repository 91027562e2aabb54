package app.nativecontent

import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard
import app.zallarex.serializers.SubscriberState

/**
 * Filters and orders home cards for a given [HomeCardType].
 *
 * Pipeline: visibility check → type-specific action whitelist → sort.
 */
class HomeCardFilter {

  fun filterCards(
    requestType: HomeCardType,
    cards: List<NativeHomeCard>,
    visibility: SubscriberState,
  ): List<NativeHomeCard> {
    "Total cards start - ${cards.size}"

    // A card passes if any one visibility flag is set on both the card and the caller.
    val visibleCards = cards.filter { card ->
      (card.showToNonSubscriber == true && visibility.isNonSubscriber == true) ||
          (card.showToActiveSubscriber == true && visibility.isActiveSubscriber == true) ||
          (card.showToCancelledSubscriber == true && visibility.isCancelledSubscriber == true) ||
          (card.showToPausedSubscriber == true && visibility.isPausedSubscriber == true)
    }

    val finalFilteredCards = visibleCards.filter { card ->
      // Position of the card's action in the action mapping; -1 when the card has no action
      val actionIndex = card.action?.let { HomeCardActionMap.index[it] } ?: -1

      when (requestType) {
        // Popups accept only action index 13.
        HomeCardType.POPUP -> actionIndex == 13
        // Home accepts indices 1 to 10 inclusive; 0, 11 and 12 are excluded.
        HomeCardType.HOME  -> actionIndex in 1..10
      }
    }

    "Total filtered cards start - ${finalFilteredCards.size}"

    // Sorted last, so only cards that passed both filters are ordered.
    return finalFilteredCards.sortedBy { it.weight }
  }
}
