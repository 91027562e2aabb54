/*
 * Banner content item with an optional image url and remote image size.
 */
package app.ui.model

import app.subscription9.RemoteImageSize

data class UiBannerImage(
    override val id: String,
    override val reference: String?,
    val url: String?,
    val remoteImageSize: RemoteImageSize?
) : ContentItem
