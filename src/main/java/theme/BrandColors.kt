/*
 * Groups a brand colour palette into one immutable value: many named Compose colours (imported as
 * p_2) and one Material Colors set (imported as A0_2), all as constructor properties.
 */
package theme

import androidx.compose.ui.graphics.Color as p_2
import androidx.compose.material.Colors as A0_2

/**
 * Every property is a required val with no default, so building an instance needs a value for each
 * one. Being a data class, two instances with the same colours are equal, and copy() can make a
 * variant that replaces only some colours.
 */
data class BrandColors(
        val brandRed700: p_2,
        val brandRed800: p_2,
        val red900: p_2,
        val veggieGreen: p_2,
        val warmgray: p_2,
        val gray700: p_2,
        val gray500: p_2,
        val gray300: p_2,
        val gray200: p_2,
        val gray100: p_2,
        val gray050: p_2,
        val csTeal: p_2,
        val csTealTint: p_2,
        val loyaltyGold: p_2,
        val loyaltyGray: p_2,
        val infoBlue: p_2,
        val infoBlueTint: p_2,
        val infoBlueTintText: p_2,
        val infoBlueNotificationMessage: p_2,
        val successGreen: p_2,
        val successGreenTint: p_2,
        val successGreenText: p_2,
        val warningYellow: p_2,
        val warningYellowTint: p_2,
        val warningYellowText: p_2,
        val errorRed: p_2,
        val errorRedTint: p_2,
        val errorRedText: p_2,
        val errorOrange: p_2,
        val white: p_2,
        val materialColors: A0_2,
        val comboItemBackground: p_2,
        val promoAppliedBackground: p_2,
        val promoSuccessGreen: p_2,
        val promoSuccessGreenTint: p_2,
        val promoSuccessGreenText: p_2,
        val promoErrorRed: p_2,
        val promoErrorRedTint: p_2,
        val promoErrorRedText: p_2,
        val clubBrandGreen: p_2,
        val clubBrandGrayText: p_2,
        val bottomSheetScrimColor: p_2,
)
