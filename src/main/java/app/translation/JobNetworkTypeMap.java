/*
 * Gives each NetworkType constant a fixed case number, from 1 for NOT_REQUIRED through 5 for
 * METERED, filled once when the class loads.
 */
package app.translation;

import app.work.NetworkType;

// Ordinal lookup table for switches over NetworkType.
public abstract class JobNetworkTypeMap {
    public static final int[] $SwitchMap$app$work$NetworkType = new int[NetworkType.values().length];

    static {
        // A constant missing at run time is skipped by its catch and keeps 0, as does any constant
        // not listed, so it matches no numbered case.
        try {
            $SwitchMap$app$work$NetworkType[NetworkType.NOT_REQUIRED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$work$NetworkType[NetworkType.CONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$work$NetworkType[NetworkType.UNMETERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$work$NetworkType[NetworkType.NOT_ROAMING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$work$NetworkType[NetworkType.METERED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
