/*
 * Builds the registry Koin module once at class load, holding one singleton bean definition for
 * ReflectionTarget. The definition uses the root scope qualifier, no qualifier of its own, a
 * ServiceDefinition built with 27 as its factory, and an empty list of secondary types.
 * MiscUtils.register then adds it to the fresh Module before the module is published in the static
 * field.
 */
package app.reflect;

import app.di5.ServiceDefinition;
import app.util.MiscUtils;
import org.koin.core.module.Module;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import targets.ReflectionTarget;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class ReflectionModuleRegistry {
    public static final Module registry;

    static {
        Module builder = new Module();
        ServiceDefinition factory = new ServiceDefinition(27);
        Kind scopeKind = Kind.Singleton;
        EmptyList emptyList = EmptyList.INSTANCE;
        KClass kClass = Reflection.a.b(ReflectionTarget.class);
        Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // registers ReflectionTarget as a singleton in the module
        MiscUtils.register(new BeanDefinition(qualifier, kClass, null, factory, scopeKind, emptyList), builder);
        Unit unit = Unit.INSTANCE;
        registry = builder;
    }
}
