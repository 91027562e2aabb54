package di;

import app.dispatch.LambdaDispatcher;

public abstract class AppConfig {
    public static final To.a_2 config;

    static {
        // Runs once during class initialisation; the module is filled before config publishes it.
        LambdaDispatcher definitions = new LambdaDispatcher(10);
        To.a_2 module = new To.a_2();
        definitions.invoke(module);
        config = module;
    }
}
