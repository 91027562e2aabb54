/*
 * Creates a ModuleBuilder once at class initialisation, lets DispatchLambda with id 14 configure
 * it, and publishes the configured builder as json.
 */
package app.jsonconfig;

import app.bag5.DispatchLambda;

import modules.ModuleBuilder;

public abstract class SharedJsonHolder {
    public static final ModuleBuilder json;

    static {
        DispatchLambda builderAction = new DispatchLambda(14);
        ModuleBuilder builder = new ModuleBuilder();
        builderAction.invoke(builder);
        json = builder;
    }
}
