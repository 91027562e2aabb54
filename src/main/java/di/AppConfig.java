/*
 * Builds one Koin Module when the class loads, by handing it to a LambdaDispatcher to fill, and
 * exposes it as config.
 */
package di;

import app.dispatch.LambdaDispatcher;
import org.koin.core.module.Module;

public abstract class AppConfig {
    public static final Module config;

    static {
        LambdaDispatcher definitions = new LambdaDispatcher(10);
        Module module = new Module();
        definitions.invoke(module);
        config = module;
    }
}
