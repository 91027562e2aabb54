/*
 * Route path segments, each holding the lowercase text getSegments returns, e.g. PERSONALDETAILS
 * gives "personaldetails"; ORDER's text equals DeepLinkHost.ORDER's.
 */
package app.main;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RoutePathSegment {
    PERKS("perks"),
    CATEGORY("category"),
    ORDER("order"),
    PRODUCT("product"),
    PERSONALDETAILS("personaldetails"),
    SUBSCRIPTION("subscription"),
    SELECTSHOP("selectshop"),
    SHOPLIST("shoplist"),
    CONTENT("content");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Holds a single segment, despite the plural name.
     */
    private final String segments;

    RoutePathSegment(String str) {
        this.segments = str;
    }

    public final String getSegments() {
        return this.segments;
    }
}
