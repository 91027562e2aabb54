package app.barista;

import app.drink.Ingredient;

// Ordinal lookup table used by switches over Ingredient.
public abstract class DrinkSwitchMap {
    /**
     * Maps Ingredient ordinals to case numbers: Caffeine to 1, Milk to 2, every other value to 0.
     */
    public static final int[] $SwitchMap$app$drink$Ingredient;

    static {
        int[] ordinals = new int[Ingredient.values().length];
        // A missing constant leaves its slot 0 rather than aborting static init.
        try {
            ordinals[Ingredient.Caffeine.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[Ingredient.Milk.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$drink$Ingredient = ordinals;
    }
}
