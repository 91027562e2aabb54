/*
 * Deferred call: it keeps one exception and, when invoke runs, passes it to one of three static
 * com.braze methods picked by id, then returns that method's result.
 */
package app.compat2;

import com.braze.support.BrazeImageUtils;

import kotlin.jvm.functions.Function0;

public final class ExceptionInvoker implements Function0 {
    public final int id;
    public final Exception exception;

    public ExceptionInvoker(Exception exc, int id) {
        this.id = id;
        this.exception = exc;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return BrazeImageUtils.m(this.exception);
            case 1:
                return com.braze.communication.dust.c_2.a(this.exception);
            // Any id other than 0 or 1, negative values included, comes here.
            default:
                return com.braze.managers.a_2.a(this.exception);
        }
    }
}
