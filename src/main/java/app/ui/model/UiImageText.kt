/*
 * Content item with optional title, a required description, and an optional image url with remote
 * image size.
 */
package app.ui.model

import app.subscription9.RemoteImageSize

data class UiImageText(
    override val id: String,
    override val reference: String?,
    val title: String?,
    val description: String,
    val url: String?,
    val remoteImageSize: RemoteImageSize?
) : ContentItem
