package account.deletion;

import androidx.compose.material3.SheetValue;

// Ordinal lookup table for switch statements over sheet values.
public abstract class PanelVisibilityMap {
    /**
     * Holds 1 at Hidden's ordinal and 0 for every other value.
     */
    public static final int[] $SwitchMap$sheets$SheetValue;

    static {
        int[] map = new int[SheetValue.values().length];
        try {
            map[SheetValue.Hidden.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sheets$SheetValue = map;
    }
}
