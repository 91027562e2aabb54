/*
 * Holds the app's fixed colours as ARGB constants, then gives the screens role names that alias
 * them. Each role name holds the same Color value as the palette entry it names. Changing a
 * palette entry therefore changes every role here and every AppColors entry that reads it.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object ColorPalette {

    val lightSurface = Color(0xFF9F1B32)
    val mutedText = Color(0xFF862633)
    val borderTone = Color(0xFF711323)
    val deepGreen = Color(0xFF007041)
    val background = Color(0xFF796A5F)
    val surface = Color(0xFF404040)

    val accent = Color(0xFF737373)
    val highlight = Color(0xFF757575)
    val paleGold = Color(0xFFBFBFBF)
    val softPink = Color(0xFFD9D9D9)
    val ivory = Color(0xFFF2F2F2)
    val cream = Color(0xFFF7F7F7)
    val snow = Color(0xFFFAFAFA)
    val black = Color(0xFF007281)
    val warmGrey = Color(0xFFE6F1F2)
    val mist = Color(0xFF827345)
    val linen = Color(0xFFF6F4F5)

    val sand = Color(0xFFE0EBF8)

    val dove = Color(0xFFCCDDEE)
    val forest = Color(0xFF005A9E)
    val steel = Color(0xFF5599D8)

    val pearl = Color(0xFFF3F8FC)

    val navy = Color(0xFF1C4E7D)
    val slate = Color(0xFF2F6DD0)
    val ocean = Color(0xFF487302)
    val charcoal = Color(0xFFFAFCF7)

    val taupe = Color(0xFF66A403)
    val blush = Color(0xFFCA9E03)
    val milk = Color(0xFFFCFAF2)
    /**
     * Has the same value as blush, just as jadeDark equals jade, and rosy and grape equal rose.
     * Color compares by value, so each of these sets is interchangeable.
     */
    val blush2 = Color(0xFFCA9E03)
    val petal = Color(0xFFD60000)
    val chalk = Color(0xFFFEF6F6)
    val moss = Color(0xFF850000)
    val rose = Color(0xFFD9332A)
    val gdwhite = Color(0xFFFFFFFF)

    val teal = Color(0xFF01636B)
    val sky = Color(0xFF30707F)
    val oat = Color(0xFFF3F1EC)
    val ash = Color(0xFFD5D1CB)
    val jade = Color(0xFF008024)
    val honey = Color(0xFFF0FFF4)


    val jadeDark = Color(0xFF008024)
    val rosy = Color(0xFFD9332A)
    val apricot = Color(0xFFFFF4F3)
    val grape = Color(0xFFD9332A)

    val rosyDark = Color(0xFFCBF174)
    val indigo = Color(0xFF372F31)
    val lilac = Color(0xFF5C7F06)
    val amber = Color(0xFFA4A194)
    /**
     * This is the only entry whose alpha byte is not FF. Its 0x48 alpha makes it translucent.
     */
    val scrim = Color(0x48000000)

    // Role names the screens read, each one a colour of the palette above.
    val white = gdwhite
    /**
     * Several roles share one colour: text, secondaryText, textSecondary, taxText, redeemedText
     * and unavailableText all read accent. Restyling one of them alone needs its own palette
     * entry.
     */
    val text = accent
    val light = highlight
    val link = forest
    val red = lightSurface
    val onSecondary = gdwhite
    val error = petal
    val warning = blush
    val success = ocean
    val divider = softPink
    val textPrimary = surface
    val secondaryText = accent
    val textSecondary = accent
    val panelBackground = ivory
    val panelBackgroundAlt = oat
    val panelText = surface
    val panelTextAlt = surface
    val taxText = accent
    val discountText = ocean
    val selectedText = gdwhite
    val redeemedText = accent
    val expiryText = lightSurface
    val accent_2 = deepGreen
    val unavailableText = accent
    val unavailableIcon = paleGold
    val unavailableBackground = ivory
    val sectionBackground = cream
    /**
     * AppColors.infoBackground reads notificationBackground, and AppColors.memberPrice reads
     * discountText. These two roles therefore feed the theme as well as the screens.
     */
    val notificationBackground = pearl
    val highlightContent = gdwhite
    val cardContent = surface
    val cardBackground = gdwhite
    val DragHandle = paleGold

}
