/*
 * Builds one Koin Module when the class loads, by running a DispatchingLambda over a fresh Module,
 * and publishes it as instance.
 */
package app.di3;

import app.braze.factory.DispatchingLambda;

import org.koin.core.module.Module;

public abstract class Services {
    public static final Module instance;

    static {
        DispatchingLambda dispatchingLambda = new DispatchingLambda(24);
        Module moduleBuilder = new Module();
        dispatchingLambda.invoke(moduleBuilder);
        instance = moduleBuilder;
    }
}
