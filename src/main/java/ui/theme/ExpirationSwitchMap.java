/*
 * Switch lookup table keyed by SnackbarDuration ordinal. Short, Long and Indefinite have ordinals
 * 0, 1 and 2, so the finished table reads [3, 2, 1].
 */
package ui.theme;

public abstract class ExpirationSwitchMap {
    public static final int[] $SwitchMap$ui$theme$SnackbarDuration;

    static {
        int[] map = new int[SnackbarDuration.values().length];
        // A NoSuchFieldError for one constant is swallowed, leaving that slot at 0 while the other
        // slots still fill in.
        try {
            map[SnackbarDuration.Indefinite.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SnackbarDuration.Long.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SnackbarDuration.Short.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ui$theme$SnackbarDuration = map;
    }
}
