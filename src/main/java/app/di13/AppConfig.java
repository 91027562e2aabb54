/*
 * Builds one Koin module at class load by letting a KoinModules configurator created with 9 fill
 * an empty Module, then exposes it as settings.
 */
package app.di13;

import app.di4.KoinModules;
import org.koin.core.module.Module;

public abstract class AppConfig {

    public static final Module settings;

    static {
        KoinModules configurator = new KoinModules(9);
        Module builder = new Module();
        configurator.invoke(builder);
        settings = builder;
    }
}
