/*
 * Builds one shared serialization ModuleBuilder at class initialisation, configured by
 * DispatchLambda variant 13, and exposes it as json.
 */
package core.config;

import account.deletion.DispatchLambda;

import serialization.ModuleBuilder;

public abstract class ConfigHolder {

    public static final ModuleBuilder json;

    static {
        DispatchLambda dispatchLambda = new DispatchLambda(13);
        ModuleBuilder moduleBuilder = new ModuleBuilder();
        dispatchLambda.invoke(moduleBuilder);
        json = moduleBuilder;
    }
}
