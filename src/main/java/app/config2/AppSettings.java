/*
 * Builds one Koin module at class load by letting a KoinModules configurator fill a fresh Module.
 */
package app.config2;

import app.di4.KoinModules;
import org.koin.core.module.Module;

public abstract class AppSettings {
    public static final Module settings;

    static {
        KoinModules koinModules = new KoinModules(24);
        Module builder = new Module();
        koinModules.invoke(builder);
        settings = builder;
    }
}
