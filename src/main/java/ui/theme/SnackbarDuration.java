/*
 * Three snackbar display durations. Declaration order gives Short, Long and Indefinite the
 * ordinals 0, 1 and 2, which ExpirationSwitchMap's table is keyed on.
 */
package ui.theme;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SnackbarDuration {
    Short,
    Long,
    Indefinite;

    private static final EnumEntries<SnackbarDuration> entries = EnumEntriesKt.enumEntries(values());
}
