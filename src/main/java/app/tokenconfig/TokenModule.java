/*
 * Builds, when the class loads, a Koin Module that holds one bean definition for PretTokenFactory,
 * created by a ModuleDefinition instance and added through MiscUtils.register. The module field is
 * assigned only after registration, so code reading TokenModule.module sees the finished
 * definition.
 */
package app.tokenconfig;

import app.util.MiscUtils;

import app.token.PretTokenFactory;
import app.di7.ModuleDefinition;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;

import org.koin.core.module.Module;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.registry.ScopeRegistry;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class TokenModule {
    public static final Module module;

    static {
        // Registers PretTokenFactory as a singleton under the default qualifier with no extra
        // bindings. The module is ready once this static block has run.
        Module moduleBuilder = new Module();
        ModuleDefinition moduleDefinition = new ModuleDefinition((byte) 0, 0);
        Kind scopeKind = Kind.Singleton;
        // An empty secondary type list means the bean is bound only to PretTokenFactory itself.
        EmptyList emptyList = EmptyList.INSTANCE;
        // The KClass is the bean's primary type, so a lookup for PretTokenFactory resolves to this
        // definition.
        KClass kClass = Reflection.getOrCreateKotlinClass(PretTokenFactory.class);
        Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        MiscUtils.register(new BeanDefinition(qualifier, kClass, null, moduleDefinition, scopeKind, emptyList), moduleBuilder);
        Unit unit = Unit.INSTANCE;
        // Assigned last, after the bean is registered on moduleBuilder.
        module = moduleBuilder;
    }
}
