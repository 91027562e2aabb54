/*
 * Deep-link hosts the app names, each carrying the lowercase text getScheme returns; $ENTRIES
 * caches the constants as an EnumEntries list.
 */
package app.main;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeepLinkHost {
    WALLET("wallet"),
    MENU("menu"),
    ORDER("order"),
    HOME("home"),
    ACCOUNT("account");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Despite its name, holds the host text, e.g. HOME gives "home".
     */
    private final String scheme;

    DeepLinkHost(String str) {
        this.scheme = str;
    }

    public final String getScheme() {
        return this.scheme;
    }
}
