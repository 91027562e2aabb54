/*
 * Maps AppPushState ordinals to switch case numbers: UNDETERMINED 1, AUTHORISED 2, DENIED 3. The
 * array is sized by values().length, so any state without an entry reads 0, the default branch.
 */
package app.main;

import app.market2.AppPushState;

public abstract class PermissionStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[AppPushState.values().length];
        try {
            iArr[AppPushState.UNDETERMINED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[AppPushState.AUTHORISED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[AppPushState.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
