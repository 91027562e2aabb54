/*
 * Maps each ShutteringType constant's ordinal to a branch number from 1 to 5 for switch code. The
 * table is filled once, when the class is initialised.
 */
package app.screens;

import app.shuttering.ShutteringType;

/**
 * ShutteringType 的 switch 映射表：按枚举序数给出分支编号。
 */
public abstract class ShutterActionSwitchMap {
    public static final int[] $SwitchMap$app$shuttering$ShutteringType;

    static {
        // The array is sized to the current enum. Any slot left unassigned keeps the default 0,
        // which matches none of the numbered branches.
        int[] map = new int[ShutteringType.values().length];
        // 枚举常量缺失时跳过对应分支
        try {
            map[ShutteringType.SHUTTERING_CLICK_AND_COLLECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ShutteringType.SHUTTERING_ACCOUNT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ShutteringType.SHUTTERING_COFFEE_SUBS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[ShutteringType.SHUTTERING_REACTIVATE_SUBSCRIPTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[ShutteringType.SHUTTERING_ALL_SHOPS_CLOSED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$shuttering$ShutteringType = map;
    }
}
