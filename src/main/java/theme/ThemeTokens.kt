/*
 * Alias names for the theme. The two composition locals are the same objects as the app theme's,
 * so providing either one provides both. The palette and the colour constants are read from
 * PretColors directly, so they keep their values whatever colours a provider sets, unlike
 * PretTheme's getters.
 */
package theme

import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.theme.PretColors

/* The theme's colours, typography and control colours under the names the screens import from `theme`. */

typealias Typography = AppTypography

val LocalTypography: ProvidableCompositionLocal<AppTypography> = LocalAppTypography
val LocalPretColorScheme: ProvidableCompositionLocal<AppColors> = LocalAppColors

/**
 * Palette and ColorTokens are the same object under two names.
 */
val Palette: AppColors = PretColors
val ColorTokens: AppColors = PretColors

val BorderColor: Color = PretColors.border
val ErrorColor: Color = PretColors.errorRed
val SecondaryTextColor: Color = PretColors.textSecondary
val DividerColor: Color = PretColors.divider
val LinkColor: Color = PretColors.link
val AccentColor: Color = PretColors.primary
val Neutrals04: Color = PretColors.textLightGrey
val SectionBackground: Color = PretColors.sectionBackground
val PlanSelectorBackground: Color = PretColors.planBackground
/**
 * The same primary colour as AccentColor.
 */
val PromoActionActive: Color = PretColors.primary
val PromoActionInactive: Color = PretColors.gray300

@Composable
fun appRadioButtonColors(): RadioButtonColors = RadioButtonDefaults.colors(
    selectedColor = PretColors.primary,
    unselectedColor = PretColors.gray500,
)

/**
 * Outlined field colours with a border, unlike PretTheme.textFieldColors, which builds filled
 * field colours with an indicator line.
 */
@Composable
fun appTextFieldColors(): TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
    textColor = PretColors.textPrimary,
    cursorColor = PretColors.primary,
    focusedBorderColor = PretColors.primary,
    unfocusedBorderColor = PretColors.border,
)
