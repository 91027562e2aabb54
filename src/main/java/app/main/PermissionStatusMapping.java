package app.main;

import permissions.PermissionStatus;

/**
 * Maps PermissionStatus ordinals to switch case numbers 1 to 3.
 */
public abstract class PermissionStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[PermissionStatus.values().length];
        // A constant missing at runtime leaves its slot 0, which matches no case.
        try {
            iArr[PermissionStatus.UNDETERMINED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PermissionStatus.AUTHORISED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[PermissionStatus.DENIED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
