/*
 * DetailState variant holding just the detail screen id string.
 */
package app.detail.state

internal data class NoPageFoundError(
    val detailScreenId: String
) : DetailState
