/*
 * Nine path-segment constants, each paired with the lowercase string returned by getSegments.
 * $ENTRIES wraps values() as a Kotlin EnumEntries list, built once when the class loads.
 */
package navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PathSegment {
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
    private final String segments;

    PathSegment(String segments) {
        this.segments = segments;
    }

    public final String getSegments() {
        return this.segments;
    }
}
