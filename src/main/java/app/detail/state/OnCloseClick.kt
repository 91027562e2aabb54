/*
 * DetailEvent variant carrying the detail screen id it applies to.
 */
package app.detail.state

internal data class OnCloseClick(
    val detailScreenId: String
) : DetailEvent
