/*
 * Builds the shared settings module once, at class load. A fresh To.a_2 is filled by a
 * CaseDispatchFunction constructed with 4 and then published.
 */
package settings;

import dispatch.CaseDispatchFunction;

public abstract class SettingsConfig {
    public static final To.a_2 settings;

    static {
        CaseDispatchFunction setup = new CaseDispatchFunction(4);
        To.a_2 moduleBuilder = new To.a_2();
        setup.invoke(moduleBuilder);
        settings = moduleBuilder;
    }
}
