/*
 * DetailState variant that carries only the detail screen id.
 */
package app.detail.state

internal data class NoInternetError(
    val detailScreenId: String
) : DetailState
