/*
 * Holds the PrimitiveType-keyed map and the wrapper-to-primitive map that BuiltInTypesFactory
 * builds for each primitive type.
 */
package app.builtins;

import java.util.EnumMap;
import java.util.HashMap;

public final class PrimitiveTypeMaps {
    public final EnumMap primitiveToWrapper;
    public final HashMap wrapperToPrimitive;

    public PrimitiveTypeMaps(EnumMap primitiveToWrapper, HashMap typeToWrapper, HashMap wrapperToPrimitive) {
        this.primitiveToWrapper = primitiveToWrapper;
        this.wrapperToPrimitive = wrapperToPrimitive;
    }
}
