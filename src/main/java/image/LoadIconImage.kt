package image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.subscription9.GifUrl
import app.subscription9.ImageContent
import app.subscription9.ImageSource
import app.theme.LocalAppColors

/**
 * A remote image. The build has no image-loading library, so the image's place is held by a
 * plain placeholder in the theme's light grey, with the [contentDescription] for accessibility;
 * nothing is drawn when [imageSource] has no url.
 */
@Composable
fun LoadIconImage(
    modifier: Modifier = Modifier,
    imageSource: ImageContent,
    contentScale: ContentScale = ContentScale.Fit,
    contentDescription: String? = null,
) {
    // Only ImageSource and GifUrl carry a url; any other content draws nothing.
    val url = when (imageSource) {
        is ImageSource -> imageSource.data
        is GifUrl -> imageSource.data
        else -> null
    }
    // Returning before the Box means a missing url takes no space at all.
    if (url.isNullOrEmpty()) return
    // The Box has no content, so its size comes only from modifier; without a size it measures
    // zero.
    Box(
        modifier
            .background(LocalAppColors.current.gray100)
            .semantics { if (contentDescription != null) this.contentDescription = contentDescription }
    )
}
