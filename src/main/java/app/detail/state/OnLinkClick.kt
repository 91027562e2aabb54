/*
 * DetailEvent variant whose only payload is a link string.
 */
package app.detail.state

internal data class OnLinkClick(
    val link: String
) : DetailEvent
