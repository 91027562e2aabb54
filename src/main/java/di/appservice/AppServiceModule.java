package di.appservice;

import app.util.MiscUtils;

import di.service.ServiceDefinition;

import definition.BeanDefinition;
import definition.ScopeKind;

import modules.ModuleBuilder;

import qualifier.Qualifier;

import registry.CoreQualifiers;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import service.AppService;

public abstract class AppServiceModule {
    public static final ModuleBuilder module;

    static {
        // Registers AppService as a singleton under the default qualifier with an empty list of
        // extra bindings. The module is complete once class initialization ends.
        ModuleBuilder moduleBuilder = new ModuleBuilder();
        ServiceDefinition serviceDefinition = new ServiceDefinition(29);
        ScopeKind scopeKind = ScopeKind.Singleton;
        EmptyList emptyList = EmptyList.INSTANCE;
        KClass kClass = Reflection.factory.b(AppService.class);
        Qualifier qualifier = CoreQualifiers.defaultQualifier;
        MiscUtils.register(new BeanDefinition(qualifier, kClass, null, serviceDefinition, scopeKind, emptyList), moduleBuilder);
        Unit unit = Unit.INSTANCE;
        module = moduleBuilder;
    }
}
