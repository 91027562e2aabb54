/*
 * Fills an int table indexed by CupSize ordinal when the class loads. With the declared order it
 * reads [0,0,0,1,2,3,4,0], so SIZE_12OZ (ordinal 3) gives 1, SIZE_24OZ (ordinal 6) gives 4, and
 * the other sizes give 0.
 */
package app.barista;

// Ordinal lookup table used by switches over CupSize.
public abstract class CupSizeSwitchMap {
    public static final int[] $SwitchMap$app$barista$CupSize;

    static {
        int[] ordinals = new int[CupSize.values().length];
        try {
            ordinals[CupSize.SIZE_12OZ.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[CupSize.SIZE_16OZ.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[CupSize.SIZE_20OZ.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[CupSize.SIZE_24OZ.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$barista$CupSize = ordinals;
    }
}
