/*
 * Wraps an m_2 instance in a Kotlin Function0. When invoked, it returns the result of a static m_2
 * method called on that instance: c for code 0, b for code 1 and a for any other code.
 */
package app.dispatch5;

import kotlin.jvm.functions.Function0;

public final class ManagerValueProvider implements Function0 {
    public final int type;
    public final com.braze.managers.m_2 manager;

    public ManagerValueProvider(com.braze.managers.m_2 manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        switch(this.type) {
            case 0:
                return com.braze.managers.m_2.c(this.manager);
            case 1:
                return com.braze.managers.m_2.b(this.manager);
            default:
                return com.braze.managers.m_2.a(this.manager);
        }
    }
}
