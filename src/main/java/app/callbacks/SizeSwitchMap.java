/*
 * Gives each Size ordinal a switch label: Small gets 1 and Medium keeps the default 0. Catching
 * NoSuchFieldError leaves the slot of a missing constant at 0 instead of failing class
 * initialisation.
 */
package app.callbacks;

public abstract class SizeSwitchMap {
    public static final int[] $SwitchMap$callbacks$Size;

    // Maps Size ordinals to switch case labels.
    static {
        int[] ordinals = new int[Size.values().length];
        try {
            ordinals[Size.Small.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$callbacks$Size = ordinals;
    }
}
