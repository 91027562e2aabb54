package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable

/* The theme's colours and typography under the names the order confirmation screen uses. */
val LocalThemeColors: ProvidableCompositionLocal<AppColors> = LocalAppColors
val LocalThemeTypography: ProvidableCompositionLocal<AppTypography> = LocalAppTypography

/**
 * Reads LocalAppColors directly. LocalThemeColors is the same local, so a value provided under
 * either name is what this returns.
 */
@Composable
@ReadOnlyComposable
fun themeColors(): AppColors = LocalAppColors.current

@Composable
@ReadOnlyComposable
fun themeTypography(): AppTypography = LocalAppTypography.current
