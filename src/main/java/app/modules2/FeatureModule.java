/*
 * Builds a Koin module once, inside a static initializer, and publishes it through the static
 * module field. The module holds one singleton definition in the root scope for
 * CompositeAnalyticsListener, and its instances come from a DefinitionFactory. Other code loads
 * the finished module from that field.
 */
package app.modules2;

import app.util.MiscUtils;

import app.modules.DefinitionFactory;

import analytics.event.CompositeAnalyticsListener;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class FeatureModule {

    public static final Module module;

    static {
        Module moduleBuilder = new Module();
        DefinitionFactory definitionFactory = new DefinitionFactory((byte) 0, 23);
        Kind kind = Kind.Singleton;
        EmptyList secondaryTypes = EmptyList.INSTANCE;
        KClass kClass = Reflection.getOrCreateKotlinClass(CompositeAnalyticsListener.class);
        Qualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // Passing null as the qualifier means the definition is resolved by its type alone. The
        // empty list means no secondary types are bound to it.
        BeanDefinition polyline = new BeanDefinition(scopeQualifier, kClass, null, definitionFactory, kind, secondaryTypes);
        MiscUtils.register(polyline, moduleBuilder);
        Unit unit = Unit.INSTANCE;
        module = moduleBuilder;
    }
}
