/*
 * A call-to-action with a required label and action; reference and url are optional.
 */
package app.ui.model

import com.valranor.android.shared.zallarex.domain.model.PageCtaAction

data class UiPageCta(
    val reference: String?,
    val url: String?,
    val label: String,
    val action: PageCtaAction
)
