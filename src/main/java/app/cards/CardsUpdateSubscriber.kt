package app.cards

import androidx.lifecycle.viewModelScope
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
import kotlinx.coroutines.launch

/**
 * Subscribes to content card updates and turns each supported card type into a CardObj for the
 * home screen; other card types are dropped.
 */
class CardsUpdateSubscriber(val braze: Braze, messageHandler: IEventMessenger) :
    IEventSubscriber<ContentCardsUpdatedEvent> {
    var viewModel: LoginUiStatus? = null

    override fun trigger(event: ContentCardsUpdatedEvent) {
        // Only image-only, text announcement, captioned image and short news cards are mapped;
        // anything else returns null and mapNotNull removes it, so an event with no supported
        // cards yields an empty list.
        val cardObjObject = event.allCards.mapNotNull { card ->
            when (card) {
                is ImageOnlyCard -> {
                    // Image-only cards carry no text, so title and description stay null and the
                    // card id doubles as the image id.
                    CardObj(
                        id = card.id,
                        cardPriority = -1,
                        title = null,
                        description = null,
                        navigationEventName = "URL_NAVIGATION",
                        imageDetails = NativeAppBannerImage(
                            assetDescription = null,
                            title = null,
                            id = card.id,
                            url = card.imageUrl,
                            handle = null
                        ),
                        url = card.url,
                        isEnabled = true
                    )
                }

                is TextAnnouncementCard -> {
                    // Text announcements have no image, so the image url is null and the title is
                    // reused as the asset description.
                    CardObj(
                        id = card.id,
                        cardPriority = -1,
                        title = card.title,
                        description = card.description,
                        navigationEventName = "URL_NAVIGATION",
                        imageDetails = NativeAppBannerImage(
                            assetDescription = card.title,
                            title = null,
                            id = card.id,
                            url = null,
                            handle = null
                        ),
                        url = card.url,
                        isEnabled = true
                    )
                }

                is CaptionedImageCard -> CardObj(
                    id = card.id,
                    cardPriority = -1,
                    title = card.title,
                    description = card.description,
                    navigationEventName = "URL_NAVIGATION",
                    imageDetails = NativeAppBannerImage(
                        assetDescription = card.title,
                        title = null,
                        id = card.id,
                        url = card.imageUrl,
                        handle = null
                    ),
                    url = card.url,
                    isEnabled = true
                )

                is ShortNewsCard -> CardObj(
                    id = card.id,
                    cardPriority = -1,
                    title = card.title,
                    description = card.description,
                    navigationEventName = "URL_NAVIGATION",
                    imageDetails = NativeAppBannerImage(
                        assetDescription = card.title,
                        title = null,
                        id = card.id,
                        url = card.imageUrl,
                        handle = null
                    ),
                    url = card.url,
                    isEnabled = true
                )

                else -> null
            }
        }
        // Until viewModel is assigned, events are still mapped but the result is discarded.
        viewModel?.let { status ->
            val homeViewModel = status.owner as HomeViewModel
            // Cards are transformed on the calling thread so the UI state below can be set without
            // waiting for the store.
            val mappedCards = cardObjObject.map { homeViewModel.cardMapper.transform(it) }
            // Storing the cards runs on the io dispatcher and is not awaited, so the UI may show
            // the cards before they are saved.
            homeViewModel.viewModelScope.launch(homeViewModel.dispatchers.io) {
                homeViewModel.addCards(cardObjObject)
            }
            homeViewModel.uiState.update { it.copy(cards = CardsReady(mappedCards)) }
        }
    }
}
