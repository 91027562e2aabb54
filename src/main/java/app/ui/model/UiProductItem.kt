/*
 * A product tile whose url, image size, title and product id are all required.
 */
package app.ui.model

import app.subscription9.RemoteImageSize

data class UiProductItem(
    val id: String,
    val reference: String,
    val url: String,
    val remoteImageSize: RemoteImageSize,
    val title: String,
    val productId: String
)
