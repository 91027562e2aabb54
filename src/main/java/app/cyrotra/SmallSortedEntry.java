/*
 * A mutable map entry, ordered by its Comparable key and tied to the SmallSortedMap that owns it.
 * equals and hashCode follow the Map.Entry contract, comparing both key and value, so an instance
 * matches any entry implementation with the same pair. compareTo looks at keys only. setValue
 * consults the owner's mutability first, so an entry cannot change once its map is immutable.
 */
package app.cyrotra;

import java.util.Map;

public final class SmallSortedEntry implements Comparable, Map.Entry {
    public final Comparable key;
    public final SmallSortedMap owner;
    public Object value;

    public SmallSortedEntry(SmallSortedMap smallSortedMap, Comparable comparable, Object obj) {
        this.owner = smallSortedMap;
        this.key = comparable;
        this.value = obj;
    }

    @Override
    public final int compareTo(Object obj) {
        // Casts the argument, so comparing against any other type throws ClassCastException; a
        // null key here throws NullPointerException.
        return this.key.compareTo(((SmallSortedEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean keysEqual;
        if (obj != this) {
            boolean valuesEqual = false;
            if (obj instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) obj;
                Comparable comparable = this.key;
                // A null key matches only a null key, and a null value matches only a null value.
                if (comparable == null ? entry.getKey() == null
                        : comparable.equals(entry.getKey())) {
                    keysEqual = true;
                } else {
                    keysEqual = false;
                }
                if (keysEqual) {
                    Object currentValue = this.value;
                    Object otherValue = entry.getValue();
                    if (currentValue == null
                            ? otherValue == null
                            : currentValue.equals(otherValue)) {
                        valuesEqual = true;
                    }
                    if (valuesEqual) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int i = 0;
        int hashCode;
        if (comparable == null) {
            hashCode = 0;
        } else {
            hashCode = comparable.hashCode();
        }
        Object obj = this.value;
        if (obj != null) {
            i = obj.hashCode();
        }
        // For example, key hash 6 and value hash 3 give 6 ^ 3 = 5; a null key or value counts as
        // 0.
        return hashCode ^ i;
    }

    @Override
    public final Object setValue(Object obj) {
        // Throws UnsupportedOperationException before the value changes if the owner has been made
        // immutable.
        this.owner.checkMutable();
        Object previous = this.value;
        this.value = obj;
        return previous;
    }

    @Override
    public final String toString() {
        String keyString = String.valueOf(this.key);
        String valueString = String.valueOf(this.value);
        // Sizes the builder exactly for both strings and the single '=' separator.
        StringBuilder sb = new StringBuilder(valueString.length() + keyString.length() + 1);
        sb.append(keyString);
        sb.append("=");
        sb.append(valueString);
        return sb.toString();
    }
}
