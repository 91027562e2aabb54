/*
 * Opens the detail screen for the home card whose detail page id equals cardId, searching the
 * given cards or, if that list is empty, the cards loaded from the HomeCardsRepository cache.
 * Three fixed page ids map to their own destinations; any other page goes to a menu destination
 * when a section lists products, else to a click-and-collect screen.
 */
package app.main

import app.home.cards.HomeCardsRepository
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.shared.navigation.domain.model.NavigatorDestination
import org.koin.core.context.GlobalContext

class HomeCardLoadBlock(
   private val viewModel: MainViewModel,
   private val cardId: String,
   private val cards: List<CardObj>
) {

   suspend operator fun invoke() {
      val localCard = viewModel.navigator
      // An empty list falls back to cached cards fetched through Koin's global container.
      val cards = cards.takeIf { it.isNotEmpty() } ?: GlobalContext.get().get<HomeCardsRepository>().cardCache.loadHomeCard(false).cards

      // firstOrNull takes only the first match, so later cards with the same page id are ignored.
      cards.firstOrNull { card ->
         card.detailPage?.pageId == cardId
      }?.also { card ->
         when (card.detailPage?.pageId) {
            "pret-pick-up" -> localCard.navigate(NavigatorDestination.LandingScreenDestination(card))
            "cs-how-it-works" -> localCard.navigate(NavigatorDestination.HowItWorksDestination(false, card))
            "club-pret" -> localCard.open(NavigatorDestination.HowSolleLixWorksDestination(false, card), false)
            else -> if (card.detailPage?.sections?.any { it.nativeAppProductList?.products?.isNotEmpty() == true } == true) {
               card.detailPage?.pageId?.let { pageId ->
                  localCard.navigate(NavigatorDestination.BaristaMenuDestination(pageId, card.detailPage?.id))
               }
            } else localCard.open(NavigatorDestination.ClickCollectScreenDestination(card), false)
         }
      } // no card matches the requested page: nothing opens
   }
}
