package app.di3;

import app.braze.factory.DispatchingLambda;

import modules.ModuleBuilder;

public abstract class Services {
    public static final ModuleBuilder instance;

    static {
        // The int argument selects which set of bindings is applied to the builder.
        DispatchingLambda dispatchingLambda = new DispatchingLambda(24);
        ModuleBuilder moduleBuilder = new ModuleBuilder();
        // This runs once, during class initialization, before instance is published, so readers
        // always see a fully populated builder.
        dispatchingLambda.invoke(moduleBuilder);
        instance = moduleBuilder;
    }
}
