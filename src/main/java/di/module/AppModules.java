package di.module;

import app.util.MiscUtils;

import definition.BeanDefinition;

import definition.ScopeKind;

import analytics.Analytics;

import app.di12.DefinitionFactory;

import registry.ModuleBuilder;

import qualifier.Qualifier;

import scope.CoreQualifiers;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class AppModules {
  public static final ModuleBuilder module;

  static {
    // Runs once at class load; module then always holds this single builder.
    ModuleBuilder builder = new ModuleBuilder();
    DefinitionFactory factory = new DefinitionFactory(1);
    ScopeKind kind = ScopeKind.Singleton;
    EmptyList secondaryTypes = EmptyList.INSTANCE;
    // Analytics is the only bound type; the empty secondaryTypes list means it resolves by that
    // class alone, with no extra name qualifier.
    KClass primaryType = Reflection.a.b(Analytics.class);
    Qualifier scopeQualifier = CoreQualifiers.rootQualifier;
    // Registers Analytics as a singleton definition in the module
    MiscUtils.register(
        new BeanDefinition(scopeQualifier, primaryType, null, factory, kind, secondaryTypes), builder);
    module = builder;
  }
}
