/*
 * Five deep-link scheme constants, each paired with the lowercase string returned by getScheme.
 * $ENTRIES wraps values() as a Kotlin EnumEntries list.
 */
package navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeepLinkScheme {
    WALLET("wallet"),
    MENU("menu"),
    ORDER("order"),
    HOME("home"),
    ACCOUNT("account");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String scheme;

    DeepLinkScheme(String scheme) {
        this.scheme = scheme;
    }

    public final String getScheme() {
        return this.scheme;
    }
}
