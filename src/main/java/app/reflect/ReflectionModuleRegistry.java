package app.reflect;

import app.di5.ServiceDefinition;
import app.util.MiscUtils;
import modules.ModuleBuilder;
import definitions.BeanDefinition;
import definitions.ScopeKind;
import qualifiers.Qualifier;
import scopes.CoreQualifiers;
import targets.ReflectionTarget;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Holds a module, built once on class load, that binds ReflectionTarget.
 */
public abstract class ReflectionModuleRegistry {
    public static final ModuleBuilder registry;

    static {
        ModuleBuilder builder = new ModuleBuilder();
        ServiceDefinition factory = new ServiceDefinition(27);
        ScopeKind scopeKind = ScopeKind.Singleton;
        EmptyList emptyList = EmptyList.INSTANCE;
        KClass kClass = Reflection.a.b(ReflectionTarget.class);
        // With the default qualifier, a second unqualified binding of the same class in the module
        // would clash.
        Qualifier qualifier = CoreQualifiers.defaultQualifier;
        // registers ReflectionTarget as a singleton in the module
        MiscUtils.register(new BeanDefinition(qualifier, kClass, null, factory, scopeKind, emptyList), builder);
        Unit unit = Unit.INSTANCE;
        registry = builder;
    }
}
