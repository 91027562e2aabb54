/*
 * Implements a parameterized type such as a generic class with arguments. The constructor checks
 * the owner against the raw class's enclosing class, canonicalizes the owner, the raw type and
 * each argument, and keeps a private copy of the argument array. Equality goes through
 * GenericTypes.typeEquals so it can match other ParameterizedType implementations, and hashCode
 * combines the arguments, raw type and owner with XOR.
 */
package json.adapters;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Set;

import json.GenericTypes;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(
            Type ownerType, Type rawType, Type... typeArguments) {
        // A nested raw type needs its enclosing class as owner; a top-level one takes no owner.
        if (rawType instanceof Class) {
            Class enclosingClass = ((Class) rawType).getEnclosingClass();
            if (ownerType != null) {
                // Example: raw type Map.Entry needs an owner whose raw type is Map; an owner of
                // List throws here.
                if (enclosingClass == null || GenericTypes.getRawType(ownerType) != enclosingClass) {
                    throw new IllegalArgumentException("unexpected owner type for " + rawType + ": " + ownerType);
                }
            } else if (enclosingClass != null) {
                throw new IllegalArgumentException("unexpected owner type for " + rawType + ": null");
            }
        }

        this.ownerType = ownerType == null ? null : TypeHelper.canonicalize(ownerType);
        this.rawType = TypeHelper.canonicalize(rawType);
        // Cloned so later changes to the caller's array, which may be passed directly as varargs,
        // cannot alter this type.
        this.typeArguments = typeArguments.clone();
        for (int t = 0; t < this.typeArguments.length; t++) {
            // A null argument fails with a plain NullPointerException before any other check runs
            // on it.
            if (this.typeArguments[t] == null) throw new NullPointerException();
            TypeHelper.checkNotPrimitive(this.typeArguments[t]);
            this.typeArguments[t] = TypeHelper.canonicalize(this.typeArguments[t]);
        }
    }

    @Override
    public final Type[] getActualTypeArguments() {
        // Returns a copy so callers cannot replace the stored arguments.
        return typeArguments.clone();
    }

    @Override
    public final Type getRawType() {
        return rawType;
    }

    @Override public final Type getOwnerType() {
        return ownerType;
    }

    @Override public final boolean equals(Object other) {
        return other instanceof ParameterizedType
                && GenericTypes.typeEquals(this, (ParameterizedType) other);
    }

    @Override
    public final int hashCode() {
        // The hash is arguments ^ raw type ^ owner, with 0 standing in for a missing owner in the
        // XOR; a top-level type's hash is therefore just arguments ^ raw type.
        int hash = Arrays.hashCode(typeArguments) ^ rawType.hashCode();
        Set defaultSet = TypeHelper.DEFAULT_SET;
        return hash ^ (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override public final String toString() {
        // Reserves about 30 characters for the raw type and for each argument; two arguments
        // reserve 90.
        StringBuilder stringBuilder = new StringBuilder(30 * (typeArguments.length + 1));
        stringBuilder.append(TypeHelper.typeToString(rawType));

        // With no arguments only the raw type is printed, without angle brackets.
        if (typeArguments.length == 0) {
            return stringBuilder.toString();
        }

        // The arguments are joined by ", " inside angle brackets after the raw type.
        stringBuilder.append("<").append(TypeHelper.typeToString(typeArguments[0]));
        for (int i = 1; i < typeArguments.length; i++) {
            stringBuilder.append(", ").append(TypeHelper.typeToString(typeArguments[i]));
        }
        return stringBuilder.append(">").toString();
    }
}
