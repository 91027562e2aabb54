/*
 * During static initialization, registers one singleton definition for FeatureFlags into a new
 * To.a_2 builder. The definition combines the qualifier Xo.a_2.e, the FeatureFlags KClass,
 * ModuleSetup(27) and an empty list.
 */
package core;

import app.util.HomeViewModel;

import Po.b_2;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import dispatch.ModuleSetup;

import flags.FeatureFlags;

public abstract class CoreModule {
    public static final To.a_2 appModule;

    static {
        To.a_2 builder = new To.a_2();
        ModuleSetup setup = new ModuleSetup(27);
        b_2 kind = b_2.Singleton;
        EmptyList emptyList = EmptyList.INSTANCE;
        KClass type = Reflection.a.b(FeatureFlags.class);
        Wo.b_2 qualifier = Xo.a_2.e;
        // The builder is filled before it is assigned to appModule, so readers of the field always
        // see the registration.
        HomeViewModel.register(new Po.a_2(qualifier, type, null, setup, kind, emptyList), builder);
        appModule = builder;
    }
}
