/*
 * Models a wildcard with exactly one upper bound and at most one lower bound, reduced to two
 * fields. A wildcard with a lower bound stores it and fixes the upper bound at Object; otherwise
 * the lower bound is null and the single upper bound is stored. Both stored bounds are
 * canonicalized and checked by TypeHelper.checkNotPrimitive. The getters rebuild arrays from these
 * fields, and equality goes through GenericTypes.typeEquals.
 */
package json.adapters;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import json.GenericTypes;

public final class WildcardTypeImpl implements WildcardType {
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        if (lowerBounds.length > 1) {
            throw new IllegalArgumentException();
        }
        // Exactly one upper bound is required even when a lower bound is given; an empty upper
        // array throws.
        if (upperBounds.length != 1) {
            throw new IllegalArgumentException();
        }

        if (lowerBounds.length == 1) {
            if (lowerBounds[0] == null) throw new NullPointerException();
            TypeHelper.checkNotPrimitive(lowerBounds[0]);
            // A lower bound is accepted only with Object as the upper bound; a lower bound of
            // Integer with an upper bound of Number throws.
            if (upperBounds[0] != Object.class) {
                throw new IllegalArgumentException();
            }
            this.lowerBound = TypeHelper.canonicalize(lowerBounds[0]);
            this.upperBound = Object.class;
        } else {
            if (upperBounds[0] == null) throw new NullPointerException();
            TypeHelper.checkNotPrimitive(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = TypeHelper.canonicalize(upperBounds[0]);
        }
    }

    @Override
    public final Type[] getUpperBounds() {
        // Builds a new array on each call so callers cannot change the stored bound.
        return new Type[] { upperBound };
    }

    @Override
    public final Type[] getLowerBounds() {
        // Without a lower bound, the shared empty array from TypeHelper is returned.
        return lowerBound != null ? new Type[] { lowerBound } : TypeHelper.EMPTY_TYPE_ARRAY;
    }

    @Override public final boolean equals(Object other) {
        return other instanceof WildcardType
                && GenericTypes.typeEquals(this, (WildcardType) other);
    }

    @Override
    public final int hashCode() {
        // Example: for an unbounded wildcard the lower part is 1 and the upper part is 31 +
        // Object.class.hashCode(), and the two are XORed.
        return (lowerBound != null ? 31 + lowerBound.hashCode() : 1)
                ^ (31 + upperBound.hashCode());
    }

    @Override public final String toString() {
        if (lowerBound != null) {
            return "? super " + TypeHelper.typeToString(lowerBound);
        }
        // An upper bound of Object with no lower bound prints as a bare "?".
        if (upperBound == Object.class) {
            return "?";
        }
        return "? extends " + TypeHelper.typeToString(upperBound);
    }
}
