package app.inject;

import app.builder.ModuleBuilder;
import app.definition.BeanDefinition;
import app.definition.ScopeKind;
import ae.HomeCardsDefinitions;
import app.info.AppInfoProvider;
import app.qualifier.CoreQualifiers;
import app.qualifier.Qualifier;
import app.util.MiscUtils;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Built once during class initialization; the module binds AppInfoProvider as a singleton in the
 * root scope, with no qualifier and no secondary types.
 */
public abstract class AccountModule {
   public static final ModuleBuilder module;

   static {
      ModuleBuilder builder = new ModuleBuilder();
      HomeCardsDefinitions definition = new HomeCardsDefinitions(23);
      ScopeKind kind = ScopeKind.Singleton;
      EmptyList secondaryTypes = EmptyList.INSTANCE;
      KClass type = Reflection.getOrCreateKotlinClass(AppInfoProvider.class);
      Qualifier scopeQualifier = CoreQualifiers.rootScopeQualifier;
      // Registers AppInfoProvider as a single instance in the module.
      MiscUtils.addSingleDefinition(new BeanDefinition(scopeQualifier, type, null, definition, kind, secondaryTypes), builder);
      Unit unit = Unit.INSTANCE;
      // Assigned only after the definition is added, so readers of the field always see the
      // finished module.
      module = builder;
   }

}
