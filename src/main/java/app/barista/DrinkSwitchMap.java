package app.barista;

import app.menu.model.CustomisationType;

// Ordinal lookup table used by switches over CustomisationType.
public abstract class DrinkSwitchMap {
    /**
     * Maps CustomisationType ordinals to case numbers: Caffeine to 1, Milk to 2, every other value to 0.
     */
    public static final int[] $SwitchMap$app$drink$Ingredient;

    static {
        int[] ordinals = new int[CustomisationType.values().length];
        // A missing constant leaves its slot 0 rather than aborting static init.
        try {
            ordinals[CustomisationType.Caffeine.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[CustomisationType.Milk.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$drink$Ingredient = ordinals;
    }
}
