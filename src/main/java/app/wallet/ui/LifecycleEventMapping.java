/*
 * Builds a table from Lifecycle.Event ordinal to a case number, ON_STOP to 1 and ON_START to 2 and
 * every other event 0, for switch statements to use.
 */
package app.wallet.ui;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMapping {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        try {
            // If a constant is missing, catching NoSuchFieldError leaves that slot 0 instead of
            // failing class initialisation.
            mapping[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = mapping;
    }
}
