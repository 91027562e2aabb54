/*
 * Exposes one composition-local key, created once at class load over ThemeDefaults.typography.
 */
package ui.theme;

import app.runtime.state.CompositionLocalKey;

public abstract class TypographyDefaults {
    public static final CompositionLocalKey defaultTypography;

    static {
        ThemeDefaults themeDefaults = ThemeDefaults.typography;
        defaultTypography = new CompositionLocalKey(themeDefaults);
    }
}
