/*
 * Maps each Environment ordinal to a switch case number starting at 1, leaving 0 for constants
 * that are not matched.
 */
package app.payment6;

// Ordinal table used by switch statements over Environment.
public abstract class EnvironmentMapping {
    public static final int[] $SwitchMap$app$payment6$Environment;

    static {
        int[] ordinals = new int[Environment.values().length];
        // Each entry is set in its own try, so a missing constant skips only its own slot and the
        // rest of the table is still filled.
        try {
            ordinals[Environment.SANDBOX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Environment.PRODUCTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$payment6$Environment = ordinals;
    }
}
