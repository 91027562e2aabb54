/*
 * Builds one Koin module at class load by having a LambdaDispatcher, created with 21, register its
 * definitions.
 */
package app.di10;

import app.di9.LambdaDispatcher;
import org.koin.core.module.Module;

public abstract class SharedState {
    public static final Module shared;

    static {
        LambdaDispatcher definition = new LambdaDispatcher(21);
        Module module = new Module();
        definition.invoke(module);
        shared = module;
    }
}
