/*
 * Converts Braze content-card update events into the home screen's header card state. When trigger
 * runs, each of four card kinds becomes a CardObj with weight -1 and action "URL_NAVIGATION", and
 * any other kind is dropped. If a HomeViewModel is attached, the list then goes through its
 * cardMapper and is written into the UI state as CardsReady. The viewModel must be set before
 * events arrive: events received while it is null are mapped and then discarded.
 */
package app.cards

import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.ImageOnlyCard
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.valranor.android.shared.api.domain.home.data.model.CardObj
import com.valranor.android.core.home.model.NativeAppBannerImage
import app.home5.HomeViewModel
import app.home5.CardsReady
import kotlinx.coroutines.flow.update

class CardsUpdateSubscriber(val braze: Braze) :
    IEventSubscriber<ContentCardsUpdatedEvent> {
    /**
     * Assigned from outside after construction. While it is null, trigger still builds the card
     * list but publishes nothing.
     */
    var viewModel: HomeViewModel? = null

    override fun trigger(event: ContentCardsUpdatedEvent) {
        // mapNotNull keeps the event's card order and drops every card of an unhandled kind. An
        // event holding only such cards yields an empty list, and that empty list is still
        // published.
        val cardObjObject = event.allCards.mapNotNull { card ->
            when (card) {
                is ImageOnlyCard -> {
                    // Image-only cards carry no text, so title, content and the image description
                    // are null. Only the image URL, the id and the link are carried over.
                    CardObj(
                        id = card.id,
                        weight = -1,
                        title = null,
                        content = null,
                        action = "URL_NAVIGATION",
                        image = NativeAppBannerImage(
                            title = null,
                            description = null,
                            id = card.id,
                            url = card.imageUrl,
                            dimensions = null
                        ),
                        link = card.url
                    )
                }

                is TextAnnouncementCard -> {
                    // Text announcements have no image, so the banner image gets a null url and
                    // takes the card title as its description.
                    CardObj(
                        id = card.id,
                        weight = -1,
                        title = card.title,
                        content = card.description,
                        action = "URL_NAVIGATION",
                        image = NativeAppBannerImage(
                            title = null,
                            description = card.title,
                            id = card.id,
                            url = null,
                            dimensions = null
                        ),
                        link = card.url
                    )
                }

                is CaptionedImageCard -> CardObj(
                    id = card.id,
                    weight = -1,
                    title = card.title,
                    content = card.description,
                    action = "URL_NAVIGATION",
                    image = NativeAppBannerImage(
                        title = null,
                        description = card.title,
                        id = card.id,
                        url = card.imageUrl,
                        dimensions = null
                    ),
                    link = card.url,
                )

                is ShortNewsCard -> CardObj(
                    id = card.id,
                    weight = -1,
                    title = card.title,
                    content = card.description,
                    action = "URL_NAVIGATION",
                    image = NativeAppBannerImage(
                        title = null,
                        description = card.title,
                        id = card.id,
                        url = card.imageUrl,
                        dimensions = null
                    ),
                    link = card.url,
                )

                else -> null
            }
        }
        viewModel?.let { homeViewModel ->
            // Cards are transformed on the calling thread, so the UI state below is set at once.
            val mappedCards = cardObjObject.map { homeViewModel.cardMapper.map(it) }
            // update applies the copy against the current state value and replaces only
            // headerCardState, keeping every other field. An empty list still replaces the cards
            // shown before.
            homeViewModel.uiStateHolder.state.update { it.copy(headerCardState = CardsReady(mappedCards)) }
        }
    }
}
