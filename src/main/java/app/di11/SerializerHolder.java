package app.di11;

import app.bag5.DispatchLambda;

import modules.ModuleBuilder;

/**
 * Builds the module once, when the class loads, using builder action 16.
 */
public abstract class SerializerHolder {
    public static final ModuleBuilder json;

    static {
        DispatchLambda builderAction = new DispatchLambda(16);
        ModuleBuilder builder = new ModuleBuilder();
        // The builder is configured before it is published to the static field.
        builderAction.invoke(builder);
        json = builder;
    }
}
