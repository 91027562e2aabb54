/*
 * DetailEvent variant holding only a detail screen id string.
 */
package app.detail.state

internal data class OnRetryClick(
    val detailScreenId: String
) : DetailEvent
