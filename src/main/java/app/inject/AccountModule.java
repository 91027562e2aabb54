/*
 * Builds a Koin module once, during class initialization, holding a singleton definition for
 * AppInfoProvider in the root scope; the finished module is published through the static module
 * field.
 */
package app.inject;

import org.koin.core.module.Module;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import ae.HomeCardsDefinitions;
import app.info.AppInfoProvider;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.qualifier.Qualifier;
import app.util.MiscUtils;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class AccountModule {
   public static final Module module;

   static {
      Module builder = new Module();
      // HomeCardsDefinitions fills the definition slot of BeanDefinition, so it produces the
      // AppInfoProvider when Koin creates that singleton.
      HomeCardsDefinitions definition = new HomeCardsDefinitions(23);
      Kind kind = Kind.Singleton;
      // No secondary types, so the bean is bound only under AppInfoProvider.
      EmptyList secondaryTypes = EmptyList.INSTANCE;
      KClass type = Reflection.getOrCreateKotlinClass(AppInfoProvider.class);
      Qualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
      // Registers AppInfoProvider as a single instance in the module.
      MiscUtils.register(new BeanDefinition(scopeQualifier, type, null, definition, kind, secondaryTypes), builder);
      Unit unit = Unit.INSTANCE;
      module = builder;
   }

}
