/*
 * DetailState variant holding the detail screen id and nothing else.
 */
package app.detail.state

internal data class UnknownError(
    val detailScreenId: String
) : DetailState
