package app.di10;

import app.di9.LambdaDispatcher;
import app.modules.ModuleBuilder;

public abstract class SharedState {
    public static final ModuleBuilder shared;

    static {
        // Runs once at class load, and the module is published only after the definition has
        // filled it.
        LambdaDispatcher definition = new LambdaDispatcher(21);
        ModuleBuilder module = new ModuleBuilder();
        definition.invoke(module);
        shared = module;
    }
}
