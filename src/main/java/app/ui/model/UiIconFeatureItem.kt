/*
 * One feature entry with an optional icon and image size, plus title and content text.
 */
package app.ui.model

import app.subscription9.RemoteImageSize

data class UiIconFeatureItem(
    val id: String,
    val reference: String,
    val remoteImageSize: RemoteImageSize?,
    val icon: String?,
    val title: String,
    val content: String,
)
