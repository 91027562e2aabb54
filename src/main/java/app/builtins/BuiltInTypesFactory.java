/*
 * Kotlin Function0 whose result depends on switch_field. With 0 it returns a list of four values
 * looked up through kotlinBuiltIns.k().L(...). Otherwise it resolves two SimpleTypes for every
 * PrimitiveType and returns them together as a PrimitiveTypeMaps. Both branches share the
 * KotlinBuiltIns instance captured at construction, and nothing is cached, so each invoke call
 * repeats every lookup.
 */
package app.builtins;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class BuiltInTypesFactory implements Function0 {
    // 0 returns the built-in package views, any other value builds the primitive type maps
    public final int switch_field;
    public final KotlinBuiltIns $builtIns;

    public BuiltInTypesFactory(KotlinBuiltIns kotlinBuiltIns, int i) {
        this.switch_field = i;
        this.$builtIns = kotlinBuiltIns;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KotlinBuiltIns kotlinBuiltIns = this.$builtIns;
        switch (this.switch_field) {
            case 0:
                // Arrays.asList returns a fixed-size list backed by an array, so callers cannot
                // add or remove elements; element order follows the four StandardNames arguments.
                return Arrays.asList(kotlinBuiltIns.k().L(StandardNames.k), kotlinBuiltIns.k().L(StandardNames.m), kotlinBuiltIns.k().L(StandardNames.n), kotlinBuiltIns.k().L(StandardNames.l));
            default:
                EnumMap enumMap = new EnumMap(PrimitiveType.class);
                HashMap map = new HashMap();
                HashMap map2 = new HashMap();
                // Every PrimitiveType must resolve both names to non-null types. On the first miss
                // KotlinBuiltIns.a is called and then throw null raises a NullPointerException, so
                // a partly filled PrimitiveTypeMaps is never returned.
                for (PrimitiveType primitiveType : PrimitiveType.values()) {
                    String typeName = primitiveType.k().g();
                    if (typeName != null) {
                        Name name = KotlinBuiltIns.f;
                        SimpleType kotlinType = kotlinBuiltIns.j(typeName).r();
                        if (kotlinType != null) {
                            String wrapperName = primitiveType.g().g();
                            if (wrapperName != null) {
                                SimpleType wrapperType = kotlinBuiltIns.j(wrapperName).r();
                                if (wrapperType != null) {
                                    // Records three views of the same pair: enum constant to
                                    // wrapperType, kotlinType to wrapperType, and the reverse.
                                    // Equal keys coming from different constants overwrite earlier
                                    // entries in the two hash maps.
                                    enumMap.put(primitiveType, wrapperType);
                                    map.put(kotlinType, wrapperType);
                                    map2.put(wrapperType, kotlinType);
                                } else {
                                    KotlinBuiltIns.a(47);
                                    throw null;
                                }
                            } else {
                                KotlinBuiltIns.a(46);
                                throw null;
                            }
                        } else {
                            KotlinBuiltIns.a(47);
                            throw null;
                        }
                    } else {
                        KotlinBuiltIns.a(46);
                        throw null;
                    }
                }
                return new PrimitiveTypeMaps(enumMap, map, map2);
        }
    }
}
