package app.tokenconfig;

import app.util.MiscUtils;

import app.token.TokenFactory;

import definition.BeanDefinition;
import definition.ScopeKind;

import modules.ModuleBuilder;

import qualifier.Qualifier;

import registry.CoreQualifiers;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class TokenModule {
    public static final ModuleBuilder module;

    static {
        // Registers TokenFactory as a singleton under the default qualifier with no extra
        // bindings. The module is ready once this static block has run.
        ModuleBuilder moduleBuilder = new ModuleBuilder();
        ModuleDefinition moduleDefinition = new ModuleDefinition((byte) 0, 0);
        ScopeKind scopeKind = ScopeKind.Singleton;
        EmptyList emptyList = EmptyList.INSTANCE;
        KClass kClass = Reflection.factory.b(TokenFactory.class);
        Qualifier qualifier = CoreQualifiers.defaultQualifier;
        MiscUtils.register(new BeanDefinition(qualifier, kClass, null, moduleDefinition, scopeKind, emptyList), moduleBuilder);
        Unit unit = Unit.INSTANCE;
        module = moduleBuilder;
    }
}
