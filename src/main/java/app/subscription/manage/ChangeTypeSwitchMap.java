/*
 * Maps each ChangeType ordinal to 1, 2 or 3 for SCHEDULED_PAUSE, REACTIVATE and
 * SCHEDULED_CHANGE_PLAN, while every other constant reads 0.
 */
package app.subscription.manage;

import model.ChangeType;

public abstract class ChangeTypeSwitchMap {
    public static final int[] EnumEntriesMap;

    static {
        int[] iArr = new int[ChangeType.values().length];
        // If a constant is missing at run time, the lookup throws NoSuchFieldError, and the catch
        // leaves that slot at 0.
        try {
            iArr[ChangeType.SCHEDULED_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ChangeType.REACTIVATE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ChangeType.SCHEDULED_CHANGE_PLAN.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        EnumEntriesMap = iArr;
    }

}
