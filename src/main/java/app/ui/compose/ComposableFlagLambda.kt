/*
 * Replays the call-to-action row with its eight captured arguments when Compose restarts that
 * scope, passing them in the order the fields are declared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import resources.StringResources
import style.ContentStyle
import kotlin.jvm.internal.Lambda

// Recomposition restart block for the call-to-action row composable.
class ComposableFlagLambda(
    val value: PageCtaSerializer,
    val onClick: () -> Unit,
    val style: ContentStyle,
    val modifier: Modifier,
    val enabledFlag: Boolean,
    val isError: () -> Unit,
    val label: ComposableLambda,
    val changed: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Only p1, the Composer, is used, and the lowest bit ORed into changed forces the restarted
     * call to recompose.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        StringResources.pageCtaRow(
            value,
            onClick,
            style,
            modifier,
            enabledFlag,
            isError,
            label,
            p1 as Composer,
            updateChangedFlags(changed or 1)
        )
        return Unit
    }
}
