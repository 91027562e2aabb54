/*
 * Switch lookup table keyed by FocusState ordinal, giving Focused case 1, UnfocusedEmpty case 2
 * and UnfocusedNotEmpty case 3.
 */
package ui.theme;

public abstract class FocusStateSwitchMap {
    public static final int[] $SwitchMap$ui$theme$FocusState;

    static {
        // Sized from values(), so every constant has a slot; any slot left unassigned stays 0.
        int[] map = new int[FocusState.values().length];
        try {
            map[FocusState.Focused.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FocusState.UnfocusedEmpty.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[FocusState.UnfocusedNotEmpty.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ui$theme$FocusState = map;
    }
}
