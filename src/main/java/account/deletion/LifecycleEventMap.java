/*
 * Holds a table, filled once when the class loads, that turns each Lifecycle.Event ordinal into a
 * fixed case number from 1 to 7. Switch code that branches on these numbers therefore keeps
 * working if the enum's order changes.
 */
package account.deletion;

import androidx.lifecycle.Lifecycle;

// Ordinal lookup table for switch statements over lifecycle events.
public abstract class LifecycleEventMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // Sized from the runtime enum, so every ordinal present has a slot.
        int[] map = new int[Lifecycle.Event.values().length];
        try {
            // Each store is guarded separately. A constant missing from the runtime enum then only
            // leaves its slot at 0, a value no case matches, instead of failing class
            // initialization.
            map[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_START.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
