/*
 * Holds the arguments of one composable call so it can be run again with a new Composer when its
 * scope restarts. The kind value routes the three stored arguments, cast back to their types, to
 * one of ten composables. Secondary constructors cover kinds 0, 1, 2, 6 and 9, and the other kinds
 * come through the primary constructor. The suppressed visibility checks give access to the
 * internal ComposableLambda and updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import billing.BillingHistoryItem
import billing.FilterState
import container.ContainerComposables
import filter.FilterViewModel
import layout.LayoutComposables
import layout.LayoutState
import panel.PanelState
import provider.ContentProvider
import resources.StringResources
import scope.LayoutScope
import style.ContentStyle
import widgets.IconComposable
import widgets.IconState
import widgets.OverlayComposables
import kotlin.jvm.internal.Lambda

// Recomposition restart block; kind selects the composable that is invoked again.
class ComposableCallSite(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Int,
    val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    constructor(cta: PageCtaSerializer, onClick: () -> Unit, style: ContentStyle, changed: Int) : this(
        cta,
        onClick,
        style,
        changed,
        0
    )

    constructor(value: String, status: ActiveStatus, onValueChange: () -> Unit, changed: Int) : this(
        value,
        status,
        onValueChange,
        changed,
        1
    )

    /**
     * onDismiss is stored in arg1 and scope in arg0, which matches the casts for kind 6 in invoke.
     * The kind 9 constructor below uses the same swap.
     */
    constructor(onDismiss: () -> Unit, scope: LayoutScope, content: ComposableLambda, changed: Int) : this(
        scope,
        onDismiss,
        content,
        changed,
        6
    )

    constructor(onDismiss: () -> Unit, filter: FilterState, content: ComposableLambda, changed: Int) : this(
        filter,
        onDismiss,
        content,
        changed,
        9
    )

    constructor(item: BillingHistoryItem, onClick: () -> Unit, style: ContentStyle, changed: Int) : this(
        item,
        onClick,
        style,
        changed,
        2
    )

    /**
     * Only p1, the Composer, is used. arg3 is the caller's changed mask, and OR-ing 1 into it sets
     * the lowest bit, which Compose treats as a forced recomposition. Any kind above 8 falls
     * through to filterSheet.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        when (kind) {
            0 -> StringResources.pageCta(
                arg0 as PageCtaSerializer,
                arg1 as () -> Unit,
                Modifier,
                arg2 as ContentStyle,
                composer,
                updateChangedFlags(arg3 or 1)
            )
            1 -> BagRepository.statusField(
                arg0 as String,
                arg1 as ActiveStatus,
                arg2 as () -> Unit,
                composer,
                updateChangedFlags(arg3 or 1)
            )
            2 -> BagRepository.historyItem(
                arg0 as BillingHistoryItem,
                arg1 as () -> Unit,
                arg2 as ContentStyle,
                composer,
                updateChangedFlags(arg3 or 1)
            )
            3 -> LayoutComposables.stateLayout(
                arg0 as LayoutState,
                arg1 as Modifier,
                arg2 as Function2<Any?, Any?, Any?>,
                composer,
                updateChangedFlags(arg3 or 1)
            )
            4 -> {
                // arg1 holds the provided values as an array, which is spread into the vararg
                // parameter of provide.
                val values = arg1 as Array<Any?>
                (arg0 as ContentProvider).provide(
                    *values,
                    content = arg2 as Function1<Any?, Any?>,
                    composer = composer,
                    changed = updateChangedFlags(arg3 or 1)
                )
            }
            5 -> ContainerComposables.container(
                arg0 as PanelState,
                arg1 as Alignment,
                arg2 as ComposableLambda,
                composer,
                updateChangedFlags(arg3 or 1)
            )
            6 -> OverlayComposables.overlay(
                arg1 as () -> Unit,
                arg0 as LayoutScope,
                arg2 as ComposableLambda,
                composer,
                updateChangedFlags(arg3 or 1)
            )
            7 -> IconComposable.icon(
                arg0 as IconState,
                arg1 as Modifier,
                arg2 as Function3<Any?, Any?, Any?, Any?>,
                composer,
                updateChangedFlags(arg3 or 1)
            )
            // Here the lowest bit is ORed in after updateChangedFlags rather than before it, and
            // arg1 and arg2 become the lambda's own two parameters.
            8 -> (arg0 as ComposableLambda).invoke(arg1, arg2, composer, updateChangedFlags(arg3) or 1)
            else -> FilterViewModel.filterSheet(
                arg1 as () -> Unit,
                arg0 as FilterState,
                arg2 as ComposableLambda,
                composer,
                updateChangedFlags(arg3 or 1)
            )
        }
        // Unit is the Function2 result, since all the work is the composable call itself.
        return Unit
    }
}
