/*
 * Shared lambda object whose kind picks one of several outputs, each calling the same onClick: a
 * cancel action button, the change-plan or invoice-list subscription sheet, or a click-handling
 * modifier. The composable kinds return Unit. The modifier kind requires receiver to be a Modifier
 * and returns the wrapped one.
 */
package app.ui.ordernow

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.subscription.manage.SubscriptionSheets
import components.ActionButton
import app.subscription9.ContentSheet
import resources.StringResources

class SheetItemContent(
    val onClick: () -> Unit,
    val kind: Int
) : Function3<Any, Composer, Int, Any> {
    // Kinds 0-2 are composable contents, any other kind builds a clickable modifier
    override fun invoke(receiver: Any, composer: Composer, changed: Int): Any {
        when (kind) {
            0 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = Modifier.fillMaxWidth(1f).padding(vertical = 24.dp)
                    val text = StringResources.getString(R.string.cancel, composer)
                    val onClickChanged = composer.changed(onClick)
                    var clickHandler = composer.rememberedValue()
                    // The wrapper lambda is cached in the slot table and rebuilt only when onClick
                    // changes or nothing is stored yet, so recompositions hand ActionButton the
                    // same instance.
                    if (onClickChanged || clickHandler === Composer.Empty) {
                        clickHandler = { onClick() }
                        composer.updateRememberedValue(clickHandler)
                    }
                    ActionButton(
                        text, modifier, false, 0L, 0L, 0L, 0f, 0L, 0L, null, false, null, false,
                        clickHandler as () -> Unit, composer, 48, 0, 8188
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Kinds 1 and 2 differ only in the sheet constant; both pass onClick straight
                    // through.
                    ContentSheet(SubscriptionSheets.changePlan, false, onClick, composer, 6, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    ContentSheet(SubscriptionSheets.invoiceList, false, onClick, composer, 6, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Invoking this kind with a receiver that is not a Modifier throws
                // ClassCastException.
                val modifier = receiver as Modifier
                // The replace group brackets the two remembered slots below so their positions
                // stay consistent across recompositions; endReplaceGroup must run before
                // returning.
                composer.startReplaceGroup(-2091216421)
                val rememberedSource = composer.rememberedValue()
                // The interaction source is created once and remembered, so press state survives
                // recomposition.
                val interactionSource = (if (rememberedSource === Composer.Empty) {
                    MutableInteractionSource().also { composer.updateRememberedValue(it) }
                } else {
                    rememberedSource
                }) as MutableInteractionSource
                // Slots are read in sequence, so this lookup depends on coming after the
                // interaction source.
                val onClickChanged = composer.changed(onClick)
                var clickHandler = composer.rememberedValue()
                if (onClickChanged || clickHandler === Composer.Empty) {
                    clickHandler = { onClick() }
                    composer.updateRememberedValue(clickHandler)
                }
                // Passing indication null means a click draws no ripple or press feedback.
                val clickableModifier = modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = clickHandler as () -> Unit
                )
                composer.endReplaceGroup()
                return clickableModifier
            }
        }
    }
}
