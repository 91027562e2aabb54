/*
 * Enumerates cup sizes, each holding a text label that getSize returns, with UNKNOWN declared
 * last. getEntries returns an entries list built once from values() when the class loads.
 */
package app.barista;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CupSize {
    SIZE_2OZ("2OZ"),
    SIZE_4OZ("4OZ"),
    SIZE_8OZ("8OZ"),
    SIZE_12OZ("12OZ"),
    SIZE_16OZ("16OZ"),
    SIZE_20OZ("20OZ"),
    SIZE_24OZ("24OZ"),
    UNKNOWN("");

    private static final EnumEntries<CupSize> entries = EnumEntriesKt.enumEntries(values());

    private final String size;

    public static final BaristaCupSizeKt Companion = new BaristaCupSizeKt();

    CupSize(String str) {
        this.size = str;
    }

    public static EnumEntries<CupSize> getEntries() {
        return entries;
    }

    public final String getSize() {
        return size;
    }
}
