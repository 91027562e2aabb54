/*
 * Builds the shared appConfig module once, at class load. A fresh To.a_2 is filled by a
 * CaseDispatchFunction constructed with 3 and then published.
 */
package config;

import dispatch.CaseDispatchFunction;

public abstract class AppConfig {
    public static final To.a_2 appConfig;

    static {
        CaseDispatchFunction setup = new CaseDispatchFunction(3);
        To.a_2 moduleBuilder = new To.a_2();
        setup.invoke(moduleBuilder);
        appConfig = moduleBuilder;
    }
}
