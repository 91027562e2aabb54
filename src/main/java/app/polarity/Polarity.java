/*
 * Two-constant enum, POSITIVE then NEGATIVE, keeping an EnumEntries list built once from values()
 * at class initialization.
 */
package app.polarity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Polarity {
   POSITIVE,
   NEGATIVE;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
