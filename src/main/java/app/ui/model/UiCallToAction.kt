/*
 * Content item pairing a UiPageCta with optional text below it.
 */
package app.ui.model

data class UiCallToAction(
    override val id: String,
    override val reference: String?,
    val textBelowCta: String?,
    val pageCta: UiPageCta
) : ContentItem
