/*
 * Builds a Koin module once at class load. The module declares Analytics as a singleton in the
 * root scope, with a null qualifier and no secondary bound types. DefinitionFactory(1) supplies
 * the instance.
 */
package di.module;

import app.util.MiscUtils;

import org.koin.core.definition.BeanDefinition;

import org.koin.core.definition.Kind;

import app.analytics.Analytics;

import app.di12.DefinitionFactory;

import org.koin.core.module.Module;

import org.koin.core.qualifier.Qualifier;

import org.koin.core.registry.ScopeRegistry;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class AppModules {
  public static final Module module;

  static {
    Module builder = new Module();
    DefinitionFactory factory = new DefinitionFactory(1);
    Kind kind = Kind.Singleton;
    EmptyList secondaryTypes = EmptyList.INSTANCE;
    KClass primaryType = Reflection.getOrCreateKotlinClass(Analytics.class);
    Qualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
    // Registers Analytics as a singleton definition in the module
    MiscUtils.register(
        new BeanDefinition(scopeQualifier, primaryType, null, factory, kind, secondaryTypes), builder);
    // The field is assigned only after registration, so it never exposes the module without the
    // Analytics definition.
    module = builder;
  }
}
