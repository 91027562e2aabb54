/*
 * Holds one detail page as an immutable serializable value: identifiers, title, market, sections
 * in list order, an optional page call to action and four show-to flags.
 */
package com.valranor.android.shared.zallarex.domain.model

import androidx.annotation.Keep
import com.valranor.android.shared.common.domain.model.market.Market
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from renaming or removing this class, and Serializable uses each
 * property name as its key, so renaming a property changes the expected input.
 */
@Keep
@Serializable
data class NativeDetailPage(
    val reference: String?,
    val pageId: String,
    val analyticsKey: String?,
    val title: String?,
    val market: Market,
    val sections: List<DetailSection>,
    val showToCsActive: Boolean,
    val showToCsPaused: Boolean,
    val showToCsCancelled: Boolean,
    val showToNonCs: Boolean,
    val pageCta: PageCta?
)
