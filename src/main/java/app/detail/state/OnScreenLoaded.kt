/*
 * Public DetailEvent variant carrying an analytics key, unlike the internal variants beside it.
 */
package app.detail.state

data class OnScreenLoaded(
    val analyticsKey: String
) : DetailEvent
