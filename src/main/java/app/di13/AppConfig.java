package app.di13;

import app.di4.KoinModules;
import modules.ModuleBuilder;

public abstract class AppConfig {

    public static final ModuleBuilder settings;

    static {
        // The builder is filled once, when the class loads. After that every reader shares the
        // same settings object.
        KoinModules configurator = new KoinModules(9);
        ModuleBuilder builder = new ModuleBuilder();
        configurator.invoke(builder);
        settings = builder;
    }
}
