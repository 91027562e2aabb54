package app.flow2;

import gn.j_2;

import java.util.concurrent.CancellationException;

/** Thrown to stop an upstream flow once no more elements are needed. Keeps the collector that threw it. */
public final class FlowAbortException extends CancellationException {
    /**
     * Transient, so the collector is not serialised with the exception.
     */
    public final transient Object collector;

    public FlowAbortException(j_2 collector) {
        super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }

    /**
     * Skips stack capture because this exception is thrown routinely for control flow, making each
     * throw cheap.
     */
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
