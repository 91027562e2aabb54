package app.ui.modifier

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Clickable, with [label] as the click action's label for accessibility services. */
fun Modifier.clickableWithLabel(label: String, onClick: () -> Unit): Modifier =
    clickable(onClickLabel = label, onClick = onClick)
