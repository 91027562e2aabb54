package app.cards.mapper

import com.valranor.android.shared.api.domain.home.data.model.CardObj
import ui.card.UiCard

/** Turns the back end's home cards into the cards the home screen shows (the same fields). */
class CardObjMapper {

    /**
     * A field added to CardObj reaches the home screen only once it is copied here.
     */
    fun map(card: CardObj): UiCard = UiCard(
        id = card.id,
        weight = card.weight,
        title = card.title,
        content = card.content,
        cardInformation = card.cardInformation,
        action = card.action,
        popupPurpose = card.popupPurpose,
        detailPage = card.detailPage,
        csPrice = card.csPrice,
        link = card.link,
        titlePromoApplied = card.titlePromoApplied,
        contentPromoApplied = card.contentPromoApplied,
        useRawImageUrl = card.useRawImageUrl,
        image = card.image,
    )
}
