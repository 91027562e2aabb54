package app.modules2;

import app.util.MiscUtils;

import app.modules.DefinitionFactory;

import analytics.event.CompositeAnalyticsListener;

import di.definition.DefinitionKind;
import di.definition.Polyline;
import di.module.ModuleBuilder;
import di.qualifier.Qualifier;
import di.registry.ScopeRegistry;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Holds one DI module, built once at class load, that registers CompositeAnalyticsListener as a
 * singleton.
 */
public abstract class FeatureModule {

    public static final ModuleBuilder module;

    static {
        ModuleBuilder moduleBuilder = new ModuleBuilder();
        DefinitionFactory definitionFactory = new DefinitionFactory((byte) 0, 23);
        DefinitionKind kind = DefinitionKind.Singleton;
        EmptyList secondaryTypes = EmptyList.INSTANCE;
        KClass kClass = Reflection.getOrCreateKotlinClass(CompositeAnalyticsListener.class);
        Qualifier scopeQualifier = ScopeRegistry.rootQualifier;
        // Registered in the root scope under the CompositeAnalyticsListener class, with an empty
        // secondary type list.
        Polyline polyline = new Polyline(scopeQualifier, kClass, null, definitionFactory, kind, secondaryTypes);
        MiscUtils.register(polyline, moduleBuilder);
        Unit unit = Unit.INSTANCE;
        module = moduleBuilder;
    }
}
