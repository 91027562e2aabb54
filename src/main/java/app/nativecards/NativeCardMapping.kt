package app.nativecards

import app.subscription9.RemoteImageSize
import app.ui.model.UiNativeHomeCard
import com.valranor.android.shared.zallarex.domain.model.NativeHomeCard

/**
 * The home screen's view of a native card. The detail page stays with the content service's
 * copy: a click looks the card up again by its reference.
 */
fun mapNativeHomeCard(card: NativeHomeCard): UiNativeHomeCard = UiNativeHomeCard(
    reference = card.reference,
    title = card.title,
    content = card.content,
    action = card.action,
    url = card.image?.url,
    detailPage = null,
    // Only cards with an action lead anywhere.
    clickable = card.action != null,
    remoteImageSize = card.image?.let { RemoteImageSize(it.width, it.height) },
    popupPurpose = card.popupPurpose,
)
