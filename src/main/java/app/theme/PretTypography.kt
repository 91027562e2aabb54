/*
 * Holds the app's Compose text styles as one immutable value, where every style is a constructor
 * parameter with a default, so PretTypography() with no arguments yields the whole set. Base
 * styles are written out in full, and variants copy an earlier base and change one or two
 * attributes, so editing a base changes its variants too. For example, subtitle3FontSize keeps
 * subtitle3's 24sp line height but sets 18sp text. The final parameter passes subtitle1 and a
 * recoloured body1 into a Material Typography, and every other Material slot keeps its library
 * default.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Default arguments are evaluated left to right, so a derived default can only read parameters
 * declared above it, and it reads whatever the caller passed. PretTypography(subtitle1 = x) builds
 * subtitle1Light, subtitle1Dark, subtitle1Link, subtitle1OnSecondary and materialTypography on x.
 * The generated copy() works differently: copy(subtitle1 = x) keeps the old derived styles,
 * because it fills every other parameter from the current instance. Only the three main headlines
 * use ActionIcons.standardIcons, and every other style that sets a family uses extendedIcons.
 * materialTypography's body1 resets the family to extendedIcons even if an overriding body1 used
 * another one.
 */
data class PretTypography constructor (
    val mainHeadline: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = ActionIcons.standardIcons,
        letterSpacing = 0.sp,
        lineHeight = 40.sp
    ),
    val mainHeadline1: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 34.sp,
        fontFamily = ActionIcons.standardIcons,
        letterSpacing = 0.sp,
        lineHeight = 36.sp
    ),
    val mainHeadline2: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.standardIcons,
        letterSpacing = 0.18.sp,
        lineHeight = 32.sp
    ),

    val headline1: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 34.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.sp,
        lineHeight = 48.sp
    ),
    val headline1Medium: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 34.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.sp,
        lineHeight = 48.sp
    ),
    val headline1Bold: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 34.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.sp,
        lineHeight = 48.sp
    ),

    val headline2: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.18.sp,
        lineHeight = 32.sp
    ),
    val headline2Medium: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 24.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.18.sp,
        lineHeight = 32.sp
    ),
    val headline2bold: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.18.sp,
        lineHeight = 32.sp
    ),
    val headline2BoldLight: TextStyle = headline2bold.copy(
        color = ColorPalette.light
    ),

    val headline3: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.15.sp,
        lineHeight = 28.sp
    ),
    val headline3Medium: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 20.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.15.sp,
        lineHeight = 28.sp
    ),
    val headline3Bold: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.15.sp,
        lineHeight = 28.sp
    ),

    val subtitle1: TextStyle = TextStyle(
        color = ColorPalette.text,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.15.sp,
        lineHeight = 24.sp
    ),
    val subtitle1Light: TextStyle = subtitle1.copy(
        color = ColorPalette.light
    ),
    val subtitle1Dark: TextStyle = subtitle1.copy(
        color = ColorPalette.surface
    ),
    val subtitle1Link: TextStyle = subtitle1.copy(
        color = ColorPalette.link,
        textDecoration = TextDecoration.Underline
    ),
    val subtitle1Bold: TextStyle = TextStyle(
        color = ColorPalette.text,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.15.sp,
        lineHeight = 24.sp
    ),
    val subtitle1BoldDark: TextStyle = subtitle1Bold.copy(
        color = ColorPalette.surface
    ),
    val subtitle1BoldRed: TextStyle = subtitle1Bold.copy(
        color = ColorPalette.red
    ),
    val subtitle1OnSecondary: TextStyle = subtitle1.copy(
        color = ColorPalette.onSecondary
    ),

    val subtitle2 : TextStyle = TextStyle(
        color = ColorPalette.text,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.1.sp,
        lineHeight = 24.sp
    ),
    val subtitle2SmallLineHeight: TextStyle = subtitle2.copy(
        lineHeight = 16.sp
    ),
    val subtitle2Bold : TextStyle = subtitle2.copy(
        fontWeight = FontWeight.Bold
    ),
    val subtitle2OnSecondary: TextStyle = subtitle2.copy(
        color = ColorPalette.onSecondary
    ),
    val subtitle2Dark: TextStyle = subtitle2.copy(
        color = ColorPalette.surface
    ),
    val subtitle2Medium: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.1.sp,
        lineHeight = 24.sp
    ),

    val subtitle3: TextStyle = TextStyle(
        color = ColorPalette.light,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.1.sp,
        lineHeight = 24.sp
    ),
    val subtitle3FontSize: TextStyle = subtitle3.copy(
        fontSize = 18.sp
    ),
    val subtitle3Bold: TextStyle = TextStyle(
        color = ColorPalette.light,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.1.sp,
        lineHeight = 24.sp
    ),
    val subtitle3BoldUnderline: TextStyle = TextStyle(
        color = ColorPalette.light,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.1.sp,
        textDecoration = TextDecoration.Underline,
        lineHeight = 24.sp
    ),

    val body: TextStyle = TextStyle(
        color = ColorPalette.text,
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp
    ),
    val body1: TextStyle = TextStyle(
        color = ColorPalette.text,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.5.sp,
        lineHeight = 24.sp
    ),
    val body1Dark: TextStyle = body1.copy(
        color = ColorPalette.surface
    ),

    val body2: TextStyle = TextStyle(
        color = ColorPalette.text,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.25.sp,
        lineHeight = 21.sp
    ),
    val body3: TextStyle = TextStyle(
        color = ColorPalette.text,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.25.sp,
        lineHeight = 16.sp
    ),
    val body3TextAlign: TextStyle = body3.copy(
        textAlign = TextAlign.Center
    ),

    // No color: the button style inherits the content color
    val button: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 1.25.sp,
        lineHeight = 16.sp
    ),
    val overline: TextStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 1.5.sp,
        lineHeight = 16.sp
    ),
    val navBar: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = ActionIcons.extendedIcons,
        letterSpacing = 0.15.sp
    ),
    val tabBar: TextStyle = TextStyle(
        color = ColorPalette.surface,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = ActionIcons.extendedIcons
    ),

    // Material typography built from the app's subtitle and dark body styles
    val materialTypography: Typography = Typography(
        subtitle1 = subtitle1,
        body1 = body1.copy(
            color = ColorPalette.surface,
            fontFamily = ActionIcons.extendedIcons
        )
    )
) {

    // Replaces the generated data-class string with a hand-written one that lists each constructor
    // property in declaration order as name=value. Each TextStyle and the Typography supply their
    // own text. A newly added parameter is missing from this output until a line for it is added
    // here, although equals, hashCode and copy pick it up automatically.
    override fun toString(): String {
        // Builds one long single-line string by concatenation. Its length grows with every
        // attribute each style sets, because every entry expands to the full TextStyle
        // description, and materialTypography expands to all of its Material slots as well.
        return "PretTypography(" +
                "mainHeadline=$mainHeadline, " +
                "mainHeadline1=$mainHeadline1, " +
                "mainHeadline2=$mainHeadline2, " +
                "headline1=$headline1, " +
                "headline1Medium=$headline1Medium, " +
                "headline1Bold=$headline1Bold, " +
                "headline2=$headline2, " +
                "headline2Medium=$headline2Medium, " +
                "headline2bold=$headline2bold, " +
                "headline2BoldLight=$headline2BoldLight, " +
                "headline3=$headline3, " +
                "headline3Medium=$headline3Medium, " +
                "headline3Bold=$headline3Bold, " +
                "subtitle1=$subtitle1, " +
                "subtitle1Light=$subtitle1Light, " +
                "subtitle1Dark=$subtitle1Dark, " +
                "subtitle1Link=$subtitle1Link, " +
                "subtitle1Bold=$subtitle1Bold, " +
                "subtitle1BoldDark=$subtitle1BoldDark, " +
                "subtitle1BoldRed=$subtitle1BoldRed, " +
                "subtitle1OnSecondary=$subtitle1OnSecondary, " +
                "subtitle2=$subtitle2, " +
                "subtitle2SmallLineHeight=$subtitle2SmallLineHeight, " +
                "subtitle2Bold=$subtitle2Bold, " +
                "subtitle2OnSecondary=$subtitle2OnSecondary, " +
                "subtitle2Dark=$subtitle2Dark, " +
                "subtitle2Medium=$subtitle2Medium, " +
                "subtitle3=$subtitle3, " +
                "subtitle3FontSize=$subtitle3FontSize, " +
                "subtitle3Bold=$subtitle3Bold, " +
                "subtitle3BoldUnderline=$subtitle3BoldUnderline, " +
                "body=$body, " +
                "body1=$body1, " +
                "body1Dark=$body1Dark, " +
                "body2=$body2, " +
                "body3=$body3, " +
                "body3TextAlign=$body3TextAlign, " +
                "button=$button, " +
                "overline=$overline, " +
                "navBar=$navBar, " +
                "tabBar=$tabBar, " +
                "materialTypography=$materialTypography)"
    }
}
