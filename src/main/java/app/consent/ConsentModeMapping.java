/*
 * Maps ConsentMode ordinals to case numbers for switch statements, CONSENT to 1 and PREFERENCES to
 * 2.
 */
package app.consent;

public abstract class ConsentModeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[ConsentMode.values().length];
        // If a constant is missing at runtime, its entry stays 0 instead of failing class
        // initialisation.
        try {
            iArr[ConsentMode.CONSENT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ConsentMode.PREFERENCES.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
