/*
 * Keeps a long value and an i_2 instance in a Kotlin Function0. invoke hands both to the static
 * i_2.b for code 0, or to i_2.a for any other code, always with the value first and the manager
 * second.
 */
package app.dispatch5;

import kotlin.jvm.functions.Function0;

public final class TimedValueProvider implements Function0 {
    public final int type;
    public final long value;
    public final com.braze.managers.i_2 manager;

    public TimedValueProvider(long value, com.braze.managers.i_2 manager, int type) {
        this.type = type;
        this.value = value;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        switch(this.type) {
            case 0:
                return com.braze.managers.i_2.b(this.value, this.manager);
            default:
                return com.braze.managers.i_2.a(this.value, this.manager);
        }
    }
}
