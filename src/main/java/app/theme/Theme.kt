/*
 * Builds the app's theme from two plain value holders: AppColors maps role names to ColorPalette
 * entries, and AppTypography maps them to PretTypography styles. AppTheme provides one instance of
 * each through LocalAppColors and LocalAppTypography, and hands the typography's material set to
 * MaterialTheme. Screens read these values back through those locals, through the aliases and
 * ThemeLocals fields, or through PretColors. Every alias and field is one of just two composition
 * local objects, so providing either local reaches every name for it. Reads outside AppTheme get
 * the locals' defaults, which are built the same way.
 */
package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * The app's colours by the role names the screens read, each one taken from [ColorPalette].
 * Getters keep plain names (getPrimary) so that Java callers can read them too.
 */
open class AppColors {
    /**
     * Each property is set once from a ColorPalette entry when an instance is built, so every
     * AppColors instance, PretColors included, holds the same colours. Many roles share one entry;
     * for example, primary, pretRed700, red and highlight all read lightSurface.
     */
    @get:JvmName("getPrimary") val primary: Color = ColorPalette.lightSurface
    @get:JvmName("getPretRed700") val pretRed700: Color = ColorPalette.lightSurface
    @get:JvmName("getRed") val red: Color = ColorPalette.lightSurface
    @get:JvmName("getHighlight") val highlight: Color = ColorPalette.lightSurface
    @get:JvmName("getAccent") val accent: Color = ColorPalette.deepGreen
    @get:JvmName("getVeggieGreen") val veggieGreen: Color = ColorPalette.deepGreen
    @get:JvmName("getSurface") val surface: Color = ColorPalette.gdwhite
    @get:JvmName("getWhite") val white: Color = ColorPalette.gdwhite
    @get:JvmName("getBackground") val background: Color = ColorPalette.gdwhite
    @get:JvmName("getScreenBackground") val screenBackground: Color = ColorPalette.gdwhite
    @get:JvmName("getCardBackground") val cardBackground: Color = ColorPalette.gdwhite
    @get:JvmName("getSheetBackground") val sheetBackground: Color = ColorPalette.gdwhite
    @get:JvmName("getTopBar") val topBar: Color = ColorPalette.gdwhite
    @get:JvmName("getHeaderBackground") val headerBackground: Color = ColorPalette.gdwhite
    @get:JvmName("getBottomNavBar") val bottomNavBar: Color = ColorPalette.gdwhite
    @get:JvmName("getBannerText") val bannerText: Color = ColorPalette.gdwhite
    @get:JvmName("getBagCounterText") val bagCounterText: Color = ColorPalette.gdwhite
    @get:JvmName("getBannerBackground") val bannerBackground: Color = ColorPalette.lightSurface
    @get:JvmName("getBadgeBackground") val badgeBackground: Color = ColorPalette.lightSurface
    @get:JvmName("getText") val text: Color = ColorPalette.surface
    @get:JvmName("getTextColor") val textColor: Color = ColorPalette.surface
    @get:JvmName("getPrimaryText") val primaryText: Color = ColorPalette.surface
    @get:JvmName("getTextPrimary") val textPrimary: Color = ColorPalette.surface
    @get:JvmName("getContentColor") val contentColor: Color = ColorPalette.surface
    @get:JvmName("getGray700") val gray700: Color = ColorPalette.surface
    @get:JvmName("getSecondaryContent") val secondaryContent: Color = ColorPalette.accent
    @get:JvmName("getSecondaryText") val secondaryText: Color = ColorPalette.accent
    @get:JvmName("getTextSecondary") val textSecondary: Color = ColorPalette.accent
    @get:JvmName("getMutedText") val mutedText: Color = ColorPalette.accent
    @get:JvmName("getUnselected") val unselected: Color = ColorPalette.accent
    @get:JvmName("getGray500") val gray500: Color = ColorPalette.accent
    @get:JvmName("getTextLightGrey") val textLightGrey: Color = ColorPalette.highlight
    /**
     * gray300 and border further down also read paleGold.
     */
    @get:JvmName("getNeutral") val neutral: Color = ColorPalette.paleGold
    @get:JvmName("getOutline") val outline: Color = ColorPalette.paleGold
    @get:JvmName("getLinkDisabled") val linkDisabled: Color = ColorPalette.paleGold
    @get:JvmName("getDivider") val divider: Color = ColorPalette.softPink
    @get:JvmName("getDividerColor") val dividerColor: Color = ColorPalette.softPink
    @get:JvmName("getGray100") val gray100: Color = ColorPalette.ivory
    @get:JvmName("getGray050") val gray050: Color = ColorPalette.snow
    @get:JvmName("getMealDealBackground") val mealDealBackground: Color = ColorPalette.snow
    @get:JvmName("getWarmgray") val warmgray: Color = ColorPalette.background
    @get:JvmName("getLink") val link: Color = ColorPalette.forest
    @get:JvmName("getClubContent") val clubContent: Color = ColorPalette.black
    @get:JvmName("getClubBackground") val clubBackground: Color = ColorPalette.warmGrey
    @get:JvmName("getPlanBackground") val planBackground: Color = ColorPalette.warmGrey
    @get:JvmName("getSuccessGreen") val successGreen: Color = ColorPalette.ocean
    @get:JvmName("getSuccessText") val successText: Color = ColorPalette.ocean
    @get:JvmName("getSuccessAccent") val successAccent: Color = ColorPalette.ocean
    @get:JvmName("getConfirmationBorder") val confirmationBorder: Color = ColorPalette.ocean
    /**
     * successBackground, promoBackground and confirmationBackground share charcoal. The success
     * roles above them share ocean, as success does further down.
     */
    @get:JvmName("getSuccessBackground") val successBackground: Color = ColorPalette.charcoal
    @get:JvmName("getPromoBackground") val promoBackground: Color = ColorPalette.charcoal
    @get:JvmName("getConfirmationBackground") val confirmationBackground: Color = ColorPalette.charcoal
    @get:JvmName("getWarningYellow") val warningYellow: Color = ColorPalette.blush
    @get:JvmName("getWarningIcon") val warningIcon: Color = ColorPalette.blush
    @get:JvmName("getWarningText") val warningText: Color = ColorPalette.indigo
    @get:JvmName("getWarningBackground") val warningBackground: Color = ColorPalette.milk
    @get:JvmName("getErrorRed") val errorRed: Color = ColorPalette.petal
    @get:JvmName("getErrorAccent") val errorAccent: Color = ColorPalette.petal
    @get:JvmName("getErrorText") val errorText: Color = ColorPalette.moss
    @get:JvmName("getErrorBackground") val errorBackground: Color = ColorPalette.chalk
    @get:JvmName("getScrim") val scrim: Color = ColorPalette.scrim
    @get:JvmName("getGray300") val gray300: Color = ColorPalette.paleGold
    @get:JvmName("getBorder") val border: Color = ColorPalette.paleGold
    @get:JvmName("getSurfaceGrey") val surfaceGrey: Color = ColorPalette.ivory
    @get:JvmName("getSectionBackground") val sectionBackground: Color = ColorPalette.cream
    @get:JvmName("getSuccess") val success: Color = ColorPalette.ocean
    /**
     * Reads ColorPalette's role alias discountText, which is ocean, so member prices match
     * successGreen and the other success roles. Retargeting discountText in ColorPalette moves
     * this role too.
     */
    @get:JvmName("getMemberPrice") val memberPrice: Color = ColorPalette.discountText
    @get:JvmName("getPriceTextColor") val priceTextColor: Color = ColorPalette.surface
    @get:JvmName("getBodyText") val bodyText: Color = ColorPalette.surface
    @get:JvmName("getIconTint") val iconTint: Color = ColorPalette.surface
    /**
     * infoBackground goes through notificationBackground (pearl), infoIcon reads forest and
     * infoTitle reads navy. InfoBanner paints its background with infoBackground and both of its
     * lines with infoTitle.
     */
    @get:JvmName("getInfoBackground") val infoBackground: Color = ColorPalette.notificationBackground
    @get:JvmName("getInfoIcon") val infoIcon: Color = ColorPalette.forest
    @get:JvmName("getInfoTitle") val infoTitle: Color = ColorPalette.navy
}

/**
 * The theme's colours read without a composition (`PretColors.textPrimary`), and the current ones
 * inside it (`PretColors.current`).
 */
object PretColors : AppColors() {
    val current: AppColors
        @Composable @ReadOnlyComposable get() = LocalAppColors.current
}

/** The app's text styles by the role names the screens read, each one a style of [PretTypography]. */
class AppTypography(pret: PretTypography = PretTypography()) {
    /**
     * This is the material set passed to MaterialTheme in AppTheme; the role names below are for
     * the app's own screens.
     */
    val materialTypography = pret.materialTypography
    val mainHeadline: TextStyle = pret.mainHeadline
    /**
     * Many role names share one style: headline, heading, titleLarge and headline2bold all read
     * headline2bold. A change to one PretTypography style therefore reaches every name that reads
     * it.
     */
    val headline: TextStyle = pret.headline2bold
    val heading: TextStyle = pret.headline2bold
    val headline2: TextStyle = pret.headline2
    val headline2bold: TextStyle = pret.headline2bold
    val headline2BoldLight: TextStyle = pret.headline2BoldLight
    val headlineMedium: TextStyle = pret.headline2Medium
    val titleLarge: TextStyle = pret.headline2bold
    val headline3Bold: TextStyle = pret.headline3Bold
    /**
     * This is the only style derived here rather than taken as is. It is a copy of headline3 with
     * the weight set to SemiBold and its other attributes unchanged.
     */
    val h5SemiBold: TextStyle = pret.headline3.copy(fontWeight = FontWeight.SemiBold)
    val title: TextStyle = pret.headline3Bold
    val titleStyle: TextStyle = pret.headline3Bold
    val sheetTitle: TextStyle = pret.headline3Bold
    val bannerTitle: TextStyle = pret.headline3Bold
    val sectionTitle: TextStyle = pret.headline3
    val screenTitle: TextStyle = pret.navBar
    val subtitle1: TextStyle = pret.subtitle1
    val subtitleStyle: TextStyle = pret.subtitle1
    val subtitle1Bold: TextStyle = pret.subtitle1Bold
    val titleMedium: TextStyle = pret.subtitle1Bold
    val cardTitle: TextStyle = pret.subtitle1Bold
    val bodyBold: TextStyle = pret.subtitle1Bold
    val rowValue: TextStyle = pret.subtitle1Bold
    val price: TextStyle = pret.subtitle1Bold
    val productPrice: TextStyle = pret.subtitle1Bold
    val rowLabel: TextStyle = pret.subtitle1
    val optionLabel: TextStyle = pret.subtitle1
    val link: TextStyle = pret.subtitle1Link
    val subtitle2: TextStyle = pret.subtitle2
    val subtitle2Bold: TextStyle = pret.subtitle2Bold
    val titleSmall: TextStyle = pret.subtitle2Bold
    val label: TextStyle = pret.subtitle2
    val labelStyle: TextStyle = pret.subtitle2
    val textSmMedium: TextStyle = pret.subtitle2Medium
    val subtitle3: TextStyle = pret.subtitle3
    val body: TextStyle = pret.body1
    val body1: TextStyle = pret.body1
    val bodyStyle: TextStyle = pret.body1
    val bodyText: TextStyle = pret.body1
    val bodyLarge: TextStyle = pret.body1
    val textMdRegular: TextStyle = pret.body1
    val dialogText: TextStyle = pret.body1
    val input: TextStyle = pret.body1Dark
    val body2: TextStyle = pret.body2
    val bodyMedium: TextStyle = pret.body2
    val bodySmall: TextStyle = pret.body2
    val textSmRegular: TextStyle = pret.body2
    val sectionBody: TextStyle = pret.body2
    val productInfo: TextStyle = pret.body2
    val message: TextStyle = pret.body2
    val caption: TextStyle = pret.body3
    val textXsRegular: TextStyle = pret.body3
    val button: TextStyle = pret.button
    val labelLarge: TextStyle = pret.button
    val bagCounter: TextStyle = pret.overline
    val tabBar: TextStyle = pret.tabBar
}

/**
 * These are static locals, so a newly provided value recomposes all content under the provider
 * rather than only its readers. The defaults are built like AppTheme's own instances, so a read
 * outside AppTheme still gets the app's colours and styles.
 */
val LocalAppColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { AppColors() }
val LocalAppTypography: ProvidableCompositionLocal<AppTypography> = staticCompositionLocalOf { AppTypography() }
/**
 * These are aliases, not new locals: LocalPretTypography and LocalPretColors are the same objects
 * as LocalAppTypography and LocalAppColors. SubscriptionStatusLabel's reads therefore see what
 * AppTheme provides. Making either one a separate staticCompositionLocalOf would leave its readers
 * on the defaults.
 */
val LocalPretTypography: ProvidableCompositionLocal<AppTypography> = LocalAppTypography
val LocalPretColors: ProvidableCompositionLocal<AppColors> = LocalAppColors

/** The theme's composition locals under the names the screens use. */
object ThemeLocals {
    @JvmField val colors: ProvidableCompositionLocal<AppColors> = app.theme.LocalAppColors
    @JvmField val typography: ProvidableCompositionLocal<AppTypography> = app.theme.LocalAppTypography
    @JvmField val localColors: ProvidableCompositionLocal<AppColors> = app.theme.LocalAppColors
    @JvmField val LocalColors: ProvidableCompositionLocal<AppColors> = app.theme.LocalAppColors
    @JvmField val colorsLocal: ProvidableCompositionLocal<AppColors> = app.theme.LocalAppColors
    @JvmField val COLORS: ProvidableCompositionLocal<AppColors> = app.theme.LocalAppColors
    @JvmField val Colors: ProvidableCompositionLocal<AppColors> = app.theme.LocalAppColors
    @JvmField val LocalThemeColors: ProvidableCompositionLocal<AppColors> = app.theme.LocalAppColors
    @JvmField val LocalPretColors: ProvidableCompositionLocal<AppColors> = app.theme.LocalAppColors
    @JvmField val localTypography: ProvidableCompositionLocal<AppTypography> = app.theme.LocalAppTypography
    @JvmField val LocalTypography: ProvidableCompositionLocal<AppTypography> = app.theme.LocalAppTypography
    @JvmField val typographyLocal: ProvidableCompositionLocal<AppTypography> = app.theme.LocalAppTypography
    @JvmField val TYPOGRAPHY: ProvidableCompositionLocal<AppTypography> = app.theme.LocalAppTypography
    @JvmField val Typography: ProvidableCompositionLocal<AppTypography> = app.theme.LocalAppTypography
    @JvmField val LocalPretTypography: ProvidableCompositionLocal<AppTypography> = app.theme.LocalAppTypography
    @JvmField val LocalAppTypography: ProvidableCompositionLocal<AppTypography> = app.theme.LocalAppTypography

    /** The current typography. */
    val current: AppTypography
        @Composable @ReadOnlyComposable get() = app.theme.LocalAppTypography.current
}

/** Provides the app's colours and typography, and the material theme built from them. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // These are built fresh on each composition of AppTheme, not remembered. Both hold only fixed
    // values, so each build provides the same colours and styles.
    val colors = AppColors()
    val typography = AppTypography()
    CompositionLocalProvider(LocalAppColors provides colors, LocalAppTypography provides typography) {
        // Only the typography reaches MaterialTheme, so its colours stay the Material defaults.
        // Components that take material colours by default do not see AppColors unless they are
        // given them.
        MaterialTheme(typography = typography.materialTypography, content = content)
    }
}
