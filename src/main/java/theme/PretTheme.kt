/*
 * Gives screens the colours and typography of the nearest theme provider by reading the app's
 * composition locals at each use, and adds text field colours derived from them.
 */
package theme

import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.LocalAppColors
import app.theme.LocalAppTypography

/** The current theme's colours and typography, and the text field colours built from them. */
object PretTheme {
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalAppTypography.current

    /**
     * Built from the same composition-local colours, so a field follows whichever theme is
     * provided where it is composed.
     */
    @Composable
    fun textFieldColors(): TextFieldColors = TextFieldDefaults.textFieldColors(
        textColor = colors.textPrimary,
        backgroundColor = colors.white,
        cursorColor = colors.primary,
        focusedIndicatorColor = colors.primary,
        unfocusedIndicatorColor = colors.gray100,
    )
}
