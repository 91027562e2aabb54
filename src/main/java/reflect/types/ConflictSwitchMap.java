/*
 * Lookup table that turns ConflictPosition ordinals into 1-based case numbers for switch
 * statements over that enum.
 */
package reflect.types;

public abstract class ConflictSwitchMap {
    /**
     * Indexed by ordinal. With the current declaration order the finished table reads [3, 2, 1]; a
     * slot left at 0 means no case.
     */
    public static final int[] $SwitchMap$reflect$types$ConflictPosition = new int[ConflictPosition.values().length];

    static {
        // Each store sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError and leaves only its own slot at 0.
        try {
            $SwitchMap$reflect$types$ConflictPosition[ConflictPosition.OUT_IN_IN_POSITION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$reflect$types$ConflictPosition[ConflictPosition.IN_IN_OUT_POSITION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$reflect$types$ConflictPosition[ConflictPosition.NO_CONFLICT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
