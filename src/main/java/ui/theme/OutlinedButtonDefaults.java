/*
 * Fixed outlined-button defaults: a border width of 4, and a borderStroke value computed once at
 * class load from the shared ButtonPaddingDefaults.padding.
 */
package ui.theme;

import androidx.compose.foundation.layout.a_2;
import layout.ColorScheme;

public abstract class OutlinedButtonDefaults {
    public static final float borderWidth;
    public static final ColorScheme borderStroke;

    static {
        borderWidth = 4;
        float paddingImpl = ButtonPaddingDefaults.padding;
        borderStroke = a_2.b(paddingImpl, paddingImpl, 0.0f, 10);
    }
}
