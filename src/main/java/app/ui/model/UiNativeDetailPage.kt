/*
 * A detail page for one market, holding its content sections in order and an optional page
 * call-to-action.
 */
package app.ui.model

import com.valranor.android.shared.common.domain.model.market.Market

data class UiNativeDetailPage(
    val reference: String,
    val pageId: String,
    val analyticsKey: String,
    val title: String,
    val market: Market,
    val sections: ArrayList<ContentItem>,
    val pageCta: UiPageCta?
)
