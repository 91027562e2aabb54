/*
 * Builds, once at class load, a Koin module holding one singleton definition for DeviceInfo in the
 * root scope, and registers it through MiscUtils.register before publishing it as defaultModule.
 */
package app.registry;

import app.util.MiscUtils;

import app.device.DeviceInfo;

import di.service.ServiceDefinition;

import kotlin.collections.EmptyList;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import org.koin.core.registry.ScopeRegistry;
import kotlin.jvm.internal.Reflection;

public abstract class ServiceRegistry {
    public static final Module defaultModule;

    static {
        Module module = new Module();
        // No qualifier is given, ServiceDefinition(27) is the definition, and the secondary type
        // list is empty.
        BeanDefinition beanDefinition = new BeanDefinition(ScopeRegistry.Companion.getRootScopeQualifier(), Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, new ServiceDefinition(27), Kind.Singleton, EmptyList.INSTANCE);
        MiscUtils.register(beanDefinition, module);
        defaultModule = module;
    }
}
