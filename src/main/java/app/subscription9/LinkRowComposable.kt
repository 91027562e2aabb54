/*
 * Draws one selectable text row with a ripple indication driven by the given InteractionSource,
 * the given padding, and an optional divider. The last row passes its sized modifier through one
 * more step that uses ColorPalette.lightSurface; other rows skip that step. The text's semantics
 * are built from label and text and remembered on those two keys.
 */
package app.subscription9

import Bf.SemanticsLambda
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import app.theme.ColorPalette

@Composable
fun LinkRowComposable(
    isLast: Boolean,
    rowWidth: Float,
    rowHeight: InteractionSource,
    paddingValues: PaddingValues,
    selected: Boolean,
    selectedColor: Color,
    label: String,
    text: String,
    labelTextStyle: TextStyle,
    isNavigable: Boolean,
) {
    // Both branches share the same layout, and the last row differs only in its extra modifier
    // step, the color used when selected and the number passed to SemanticsLambda.
    if (isLast) {
        val boxModifier = androidx.compose.foundation.layout.c_2.a(Modifier, 84, rowWidth)
        // This step comes before indication and padding, so the padding applies inside it.
        val borderModifier = androidx.compose.foundation.q_2.e(1, ColorPalette.lightSurface, boxModifier, s0.E_2.a)
        val lastRowModifier = borderModifier
            .indication(rowHeight, ripple())
            .padding(paddingValues)
        Box(modifier = lastRowModifier) {
            // In the last row a selected item takes the caller's selectedColor, and an unselected
            // one falls back to accent_2.
            val selectedTextColor = if (selected) selectedColor else ColorPalette.accent_2
            val textModifier = Modifier.align(l0.c_2.e)
            // Keyed on label and text, so the semantics object is rebuilt only when one of them
            // changes and is reused across other recompositions.
            val semanticsProperties = remember(label, text) {
                SemanticsLambda(label, text, 13)
            }
            Text(
                text = text,
                modifier = textModifier.semantics(mergeDescendants = false, properties = semanticsProperties),
                color = selectedTextColor,
                style = labelTextStyle
            )

            // The divider is drawn only for navigable rows, aligned the same way as the text.
            if (isNavigable) {
                DividerLine(Modifier.align(l0.c_2.e))
            }
        }
    } else {
        // Other rows use the same size call but skip the last-row step, going straight to
        // indication and padding.
        val boxModifier = androidx.compose.foundation.layout.c_2.a(Modifier, 84, rowWidth)
            .indication(rowHeight, ripple())
            .padding(paddingValues)

        Box(modifier = boxModifier) {
            // Here the selectedColor parameter is not consulted; selection always uses
            // ColorPalette.selectedText.
            val selectedTextColor = if (selected) ColorPalette.selectedText else ColorPalette.accent_2
            val textModifier = Modifier.align(l0.c_2.e)
            val semanticsProperties = remember(label, text) {
                SemanticsLambda(label, text, 14)
            }
            Text(
                text = text,
                modifier = textModifier.semantics(mergeDescendants = false, properties = semanticsProperties),
                color = selectedTextColor,
                style = labelTextStyle
            )

            if (isNavigable) {
                DividerLine(Modifier.align(l0.c_2.e))
            }
        }
    }
}
