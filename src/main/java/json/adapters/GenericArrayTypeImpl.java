/*
 * Represents an array whose component is a generic type, canonicalizing the component once in the
 * constructor. Equality goes through GenericTypes.typeEquals so it can match any GenericArrayType
 * implementation, and the hash comes from the component alone, so equal components give equal
 * hashes.
 */
package json.adapters;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

import json.GenericTypes;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        this.componentType = TypeHelper.canonicalize(componentType);
    }

    @Override
    public final Type getGenericComponentType() {
        return componentType;
    }

    @Override public final boolean equals(Object o) {
        return o instanceof GenericArrayType
                && GenericTypes.typeEquals(this, (GenericArrayType) o);
    }

    @Override
    public final int hashCode() {
        return componentType.hashCode();
    }

    @Override public final String toString() {
        // Prints the component's string form with "[]" appended.
        return TypeHelper.typeToString(componentType) + "[]";
    }
}
