/*
 * A home card that can carry a URL, a detail page, an action or a popup purpose, and derives its
 * image from url. Because image is declared in the class body, data-class equals, hashCode and
 * copy ignore it, but copy recomputes it from the new url.
 */
package app.ui.model

import app.subscription9.GifUrl
import app.subscription9.ImageContent
import app.subscription9.ImageSource
import app.subscription9.RemoteImageSize
import com.valranor.android.shared.zallarex.domain.model.HomeCardAction
import com.valranor.android.shared.zallarex.domain.model.PopupPurpose

data class UiNativeHomeCard(
    val reference: String,
    val title: String?,
    val content: String?,
    val action: HomeCardAction?,
    val url: String?,
    val detailPage: UiNativeDetailPage?,
    val clickable: Boolean,
    val remoteImageSize: RemoteImageSize?,
    val popupPurpose: PopupPurpose?
) {
    // URLs ending in ".gif" are shown as animated images, everything else as a plain image source.
    val image: ImageContent = when {
        // A missing url still yields an ImageSource, so image is never null.
        url == null -> ImageSource(null)
        // The suffix check ignores case, so "banner.GIF" also becomes a GifUrl.
        url.endsWith(".gif", ignoreCase = true) -> GifUrl(url)
        else -> ImageSource(url)
    }
}
