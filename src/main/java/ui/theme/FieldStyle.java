/*
 * Two field appearance styles, with their entry list cached once at class load.
 */
package ui.theme;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FieldStyle {
    Filled,
    Outlined;

    private static final EnumEntries<FieldStyle> entries = EnumEntriesKt.enumEntries(values());
}
