/*
 * Draws a fixed-size amount cell whose text color, dimming and loading indicator come from the
 * constructor values each time the instance is invoked as a composable. The cell shows a ripple
 * only for interactions emitted through the shared interactionSource. It handles no clicks itself,
 * so whatever owns that source must emit the presses.
 */
package app.subscription9

import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.ThemeLocals
import components.LoadingIndicator

/**
 * Amount box with ripple indication, colored text that is dimmed while loading,
 * and an optional loading indicator.
 */
class HighlightedAmountRow(
    private val interactionSource: MutableInteractionSource,
    private val isHighlighted: Boolean,
    private val highlightColor: Color,
    private val defaultColor: Color,
    private val isLoading: MutableState<Boolean>,
    private val text: String,
    private val shouldLoad: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val boxModifier = Modifier.size(width = 66.dp, height = 48.dp)
            .indication(interactionSource, ripple())
            .padding(ButtonDefaults.ContentPadding)
        Box(modifier = boxModifier, contentAlignment = Alignment.TopStart) {
            // isHighlighted is a plain value, so changing the color needs a new instance.
            val color = if (isHighlighted) highlightColor else defaultColor
            val textStyle = ThemeLocals.LocalTypography.current.subtitle1Bold
            // Reading isLoading.value here ties the dimming to that state: a change recomposes the
            // text at 60% opacity while true and full opacity otherwise.
            val alpha = if (isLoading.value) 0.6f else 1.0f
            val textModifier = Modifier.alpha(alpha).align(Alignment.Center)
            // The content description repeats the visible text, so it is announced exactly as
            // shown.
            Text(
                text = text,
                modifier = textModifier.semantics { contentDescription = text },
                color = color,
                style = textStyle
            )
            // The indicator follows shouldLoad, not isLoading. Both children are centered in the
            // Box, so the indicator draws over the text.
            if (shouldLoad) {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
