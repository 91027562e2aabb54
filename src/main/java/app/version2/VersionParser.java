/*
 * Parses dotted version strings into arrays of integer parts.
 */
package app.version2;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class VersionParser implements Comparable {
    // Splits a dotted version string into its numeric parts, skipping empty segments.
    public static Integer[] parseVersion(String str) {
        Iterable parts = StringsKt.split(str, new String[]{"."}, false, 0);
        ArrayList nonEmptyParts = new ArrayList();
        for (Object obj : parts) {
            // Dropping empty segments means "1..2." becomes [1, 2].
            if (((String) obj).length() > 0) {
                nonEmptyParts.add(obj);
            }
        }
        // Sizes the result list from the filtered part count.
        ArrayList numbers = new ArrayList(CollectionsKt.collectionSizeOrDefault(nonEmptyParts, 10));
        Iterator it = nonEmptyParts.iterator();
        while (it.hasNext()) {
            // A segment such as "0-beta" makes parseInt throw NumberFormatException.
            numbers.add(Integer.valueOf(Integer.parseInt((String) it.next())));
        }
        return (Integer[]) numbers.toArray(new Integer[0]);
    }
}
