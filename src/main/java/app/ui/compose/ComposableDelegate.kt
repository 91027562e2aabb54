/*
 * Stores one call-to-action or history-item call so it can be replayed with a new Composer on
 * restart. The public constructors fix kind and put either a Modifier or an ActiveStatus in extra,
 * and invoke casts extra back according to kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import billing.BillingHistoryItem
import resources.StringResources
import style.ContentStyle
import kotlin.jvm.internal.Lambda

// Recomposition restart block for the call-to-action and the history item composables.
class ComposableDelegate private constructor(
    val kind: Int,
    val item: Any?,
    val onClick: () -> Unit,
    val extra: Any?,
    val style: ContentStyle,
    val changed: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    constructor(cta: PageCtaSerializer, onClick: () -> Unit, modifier: Modifier, style: ContentStyle, changed: Int) : this(
        kind = 0,
        item = cta,
        onClick = onClick,
        extra = modifier,
        style = style,
        changed = changed,
    )

    constructor(value: BillingHistoryItem, onClick: () -> Unit, status: ActiveStatus, style: ContentStyle, changed: Int) : this(
        kind = 1,
        item = value,
        onClick = onClick,
        extra = status,
        style = style,
        changed = changed,
    )

    /**
     * The primary constructor is private, so kind is only ever 0 or 1 and the else branch is the
     * history item. OR-ing 1 into changed forces the restarted call to recompose, and p2 is not
     * read.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        when (kind) {
            0 -> StringResources.pageCta(
                item as PageCtaSerializer,
                onClick,
                extra as Modifier,
                style,
                composer,
                updateChangedFlags(changed or 1)
            )
            else -> BagRepository.historyItemWithStatus(
                item as BillingHistoryItem,
                onClick,
                extra as ActiveStatus,
                style,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
        return Unit
    }
}
