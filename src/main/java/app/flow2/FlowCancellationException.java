/*
 * Cancellation exception that installs an empty stack trace in fillInStackTrace instead of
 * recording the calling stack.
 */
package app.flow2;

import java.util.concurrent.CancellationException;

/** Cancellation exception that carries no stack trace. */
public final class FlowCancellationException extends CancellationException {
    public FlowCancellationException(String message) { super(message); }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
