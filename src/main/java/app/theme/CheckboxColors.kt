package app.theme

import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import theme.PretTheme

/** The brand's checkbox colours: red when ticked, grey otherwise. */
@Composable
fun pretCheckboxColors(): CheckboxColors = CheckboxDefaults.colors(
    checkedColor = PretTheme.colors.pretRed700,
    uncheckedColor = PretTheme.colors.gray500,
)
