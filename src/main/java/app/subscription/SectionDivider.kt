package app.subscription

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.LocalPretColors

/** The thin line between two rows of a section. */
@Composable
fun SectionDivider() = Divider(color = LocalPretColors.current.divider, thickness = 1.dp)
