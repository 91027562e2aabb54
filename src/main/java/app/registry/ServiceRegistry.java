package app.registry;

import A.T_2;

import device.DeviceInfo;

import app.di6.ModuleBinding;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;

public abstract class ServiceRegistry {
    public static final To.a_2 defaultModule;

    static {
        To.a_2 module = new To.a_2();
        // Registers DeviceInfo as a singleton bean with no extra secondary types.
        Po.a_2 beanDefinition = new Po.a_2(Xo.a_2.e, Reflection.a.b(DeviceInfo.class), null, new ModuleBinding(2), Po.b_2.Singleton, EmptyList.INSTANCE);
        // Binding happens inside the static block, so the module is complete before defaultModule
        // is visible.
        T_2.v(beanDefinition, module);
        defaultModule = module;
    }
}
