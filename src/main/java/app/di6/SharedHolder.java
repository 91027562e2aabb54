package app.di6;

import modules.ModuleDefinitions;

/** Holds a module filled in by {@link ModuleDefinitions}. */
public abstract class SharedHolder {
    public static final To.a_2 sharedValue;

    static {
        // The module must be filled before it is published, so no reader sees it half-built.
        ModuleDefinitions definitions = new ModuleDefinitions(3);
        To.a_2 module = new To.a_2();
        definitions.invoke(module);
        sharedValue = module;
    }
}
