/*
 * Holds a long and a config object. When invoked, it hands both to one of two static functions on
 * g_2, chosen by kind, and returns their result.
 */
package app.eldania;

import com.braze.triggers.managers.g_2;

import kotlin.jvm.functions.Function0;

public final class ConfigCall implements Function0 {


    public ConfigCall(long l, com.braze.triggers.config.a_2 c, int k) {
        value = l;
        config = c;
        kind = k;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 takes the first branch; every other value uses b.
        return switch (this.kind) {
            case 0 -> g_2.a(value, config);
            default -> g_2.b(value, config);
        };
    }

    public final long value;
    public final com.braze.triggers.config.a_2 config;
    public final int kind;
}
