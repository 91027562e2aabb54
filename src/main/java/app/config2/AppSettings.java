package app.config2;

import app.di4.KoinModules;
import modules.ModuleBuilder;

public abstract class AppSettings {
    public static final ModuleBuilder settings;

    static {
        KoinModules koinModules = new KoinModules(24);
        ModuleBuilder builder = new ModuleBuilder();
        // The builder is filled once, when the class is first loaded, and that same instance is
        // published as settings.
        koinModules.invoke(builder);
        settings = builder;
    }
}
