/*
 * Builds, when the class loads, a Koin Module with one singleton bean for AppService in the root
 * scope and no secondary types, created by a ServiceDefinition and added through
 * MiscUtils.register. As in TokenModule, the static module field is assigned only once the bean is
 * registered.
 */
package di.appservice;

import app.util.MiscUtils;

import di.service.ServiceDefinition;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;

import org.koin.core.module.Module;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.registry.ScopeRegistry;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import service.AppService;

public abstract class AppServiceModule {
    public static final Module module;

    static {
        Module moduleBuilder = new Module();
        ServiceDefinition serviceDefinition = new ServiceDefinition(29);
        Kind scopeKind = Kind.Singleton;
        EmptyList emptyList = EmptyList.INSTANCE;
        // Primary type of the bean; lookups for AppService resolve to this definition.
        KClass kClass = Reflection.factory.b(AppService.class);
        Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        MiscUtils.register(new BeanDefinition(qualifier, kClass, null, serviceDefinition, scopeKind, emptyList), moduleBuilder);
        Unit unit = Unit.INSTANCE;
        module = moduleBuilder;
    }
}
