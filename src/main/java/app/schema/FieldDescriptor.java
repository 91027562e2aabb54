/*
 * Pairs a field name with a property map; equality and hashing both use the two fields.
 */
package app.schema;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String str, Map map) {
        this.name = str;
        this.properties = map;
    }

    /**
     * Uses the shared empty map, so the result equals any descriptor with the same name and an
     * empty property map.
     */
    public static FieldDescriptor withName(String str) {
        return new FieldDescriptor(str, Collections.EMPTY_MAP);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        // A null name makes equals throw NullPointerException, since name.equals is called on this
        // side.
        return this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties);
    }

    public final int hashCode() {
        // Computed as properties hash plus 31 times the name hash, over the same fields equals
        // compares.
        return this.properties.hashCode() + (this.name.hashCode() * 31);
    }

    /**
     * Prints only the map's values, not its keys.
     */
    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
