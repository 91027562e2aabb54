/*
 * Builds one ModuleBuilder during class initialization, runs a CaseDispatchFunction created with
 * 10 over it, and then publishes the result as the shared settings.
 */
package app.config5;

import dispatch.CaseDispatchFunction;

import builder.ModuleBuilder;

public abstract class DefaultConfig {
    public static final ModuleBuilder settings;

    static {
        CaseDispatchFunction configurator = new CaseDispatchFunction(10);
        ModuleBuilder moduleBuilder = new ModuleBuilder();
        configurator.invoke(moduleBuilder);
        settings = moduleBuilder;
    }
}
