/*
 * Provides the composition-local key for the current ThemeState and maps a background color to the
 * content color drawn on it. resolveColor compares the color against palette slots in a fixed
 * order. resolveContentColor wraps that lookup in a composer replace group and falls back to the
 * ambient content color when nothing matches. lightColors builds a light palette.
 */
package ui.theme;

import app.runtime.state.Composer;
import app.runtime.state.CompositionLocalKey;
import app.runtime.state.StateRecord;
import graphics.ColorConversions;
import graphics.ColorValue;

public abstract class ThemeStateKey {
    public static final CompositionLocalKey localColors;

    static {
        ThemeDefaults themeDefaults = ThemeDefaults.colors;
        localColors = new CompositionLocalKey(themeDefaults);
    }

    /**
     * The first match wins, in the order primary, primaryVariant, secondary, secondaryVariant,
     * background, surface, error. With lightColors(), WHITE matches no primary or secondary slot
     * but matches background, so the result is onBackground, BLACK, and surface is never checked.
     * A color that matches no slot returns ColorValue.UNSPECIFIED.
     */
    public static final long resolveColor(ThemeState colors, long color) {
        long primary = colors.getPrimary();
        StateRecord onSecondary = colors.onSecondary;
        StateRecord onPrimary = colors.onPrimary;

        // primary and primaryVariant both map to onPrimary, and both secondary slots map to
        // onSecondary.
        if (ColorValue.matches(color, primary)) {
            return ((ColorValue) onPrimary.getValue()).value;
        }
        if (ColorValue.matches(color, ((ColorValue) colors.primaryVariant.getValue()).value)) {
            return ((ColorValue) onPrimary.getValue()).value;
        }
        if (ColorValue.matches(color, colors.getSecondary())) {
            return ((ColorValue) onSecondary.getValue()).value;
        }
        if (ColorValue.matches(color, ((ColorValue) colors.secondaryVariant.getValue()).value)) {
            return ((ColorValue) onSecondary.getValue()).value;
        }
        if (ColorValue.matches(color, colors.getBackground())) {
            return ((ColorValue) colors.onBackground.getValue()).value;
        }
        if (ColorValue.matches(color, colors.getSurface())) {
            return colors.getOnSurface();
        }
        if (ColorValue.matches(color, colors.getError())) {
            return ((ColorValue) colors.onError.getValue()).value;
        }

        return ColorValue.UNSPECIFIED;
    }

    public static final long resolveContentColor(long color, Composer composer) {
        // Opened before the composition locals are read and closed by end(false) below. The start
        // and end must stay paired on every path, or the group structure breaks.
        composer.startReplaceGroup(-702388415);

        long resolveContentColor = ThemeStateKey.resolveColor((ThemeState) composer.consume(localColors), color);
        // 16L: no content color matched, fall back to the current content color
        long resolvedContentColor = resolveContentColor == 16L
                ? ((ColorValue) composer.consume(ColorSchemeKey.localContentColor)).value
                : resolveContentColor;

        composer.end(false);

        return resolvedContentColor;
    }

    /**
     * Builds a fresh ThemeState on each call. Arguments follow the constructor's palette order, so
     * the two WHITE values after secondaryVariant are background and surface.
     */
    public static ThemeState lightColors() {
        long primaryColor = ColorConversions.fromArgb(4284612846L);
        long primaryVariantColor = ColorConversions.fromArgb(4281794739L);
        long secondaryColor = ColorConversions.fromArgb(4278442694L);
        long secondaryVariantColor = ColorConversions.fromArgb(4278290310L);

        return new ThemeState(
            primaryColor,
            primaryVariantColor,
            secondaryColor,
            secondaryVariantColor,
            ColorValue.WHITE,
            ColorValue.WHITE,
            ColorConversions.fromArgb(4289724448L),
            ColorValue.WHITE,
            ColorValue.BLACK,
            ColorValue.BLACK,
            ColorValue.BLACK,
            ColorValue.WHITE,
            true
        );
    }
}
