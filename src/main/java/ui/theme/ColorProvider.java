/*
 * Supplies a fixed color through ColorSource. kind is stored, but getColor() returns the same
 * color whatever its value, so kind 0 and kind 3 give equal results.
 */
package ui.theme;

import graphics.ColorSource;

public final class ColorProvider implements ColorSource {
    public final int kind;
    public final long color;

    public ColorProvider(int kind, long color) {
        this.kind = kind;
        this.color = color;
    }

    @Override
    public final long getColor() {
        switch (this.kind) {
            case 0:
                return color;
            default:
                return color;
        }
    }
}
