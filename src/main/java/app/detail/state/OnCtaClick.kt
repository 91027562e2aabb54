/*
 * DetailEvent variant wrapping the UiPageCta value tied to the click.
 */
package app.detail.state

import app.ui.model.UiPageCta

internal data class OnCtaClick(
    val uiPageCta: UiPageCta
) : DetailEvent
