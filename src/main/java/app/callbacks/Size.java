/*
 * Two-value size enum, Small and Medium, with its constants also held as an EnumEntries list built
 * from values().
 */
package app.callbacks;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Size {
    Small,
    Medium;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
