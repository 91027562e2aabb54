/*
 * Builds one Koin Module during class initialisation by running DispatchLambda with id 16 on it,
 * then shares it as json.
 */
package app.di11;

import app.bag5.DispatchLambda;

import org.koin.core.module.Module;

public abstract class SerializerHolder {
    public static final Module json;

    static {
        DispatchLambda builderAction = new DispatchLambda(16);
        Module builder = new Module();
        builderAction.invoke(builder);
        json = builder;
    }
}
