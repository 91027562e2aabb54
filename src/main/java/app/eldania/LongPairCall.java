package app.eldania;

import com.braze.Braze;
import com.braze.triggers.managers.c_2;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call over two longs; kind 0 picks the first helper and any other value picks the Braze
 * helper.
 */
public final class LongPairCall implements Function0 {
    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> c_2.a(firstValue, secondValue);
            default -> Braze.W(firstValue, secondValue);
        };
    }

    /**
     * Kind comes first here, unlike the other eldania, so check argument order when constructing
     * one.
     */
    public LongPairCall(int k, long first, long second) {
        kind = k;
        firstValue = first;
        secondValue = second;
    }
    public final int kind;
    public final long firstValue;
    public final long secondValue;
}
