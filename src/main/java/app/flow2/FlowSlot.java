package app.flow2;

import app.flow2.b_2;

import kotlin.coroutines.Continuation;

/** Slot bound to an owner; {@link #release} returns the continuations it held. */
public abstract class FlowSlot {
    /**
     * Binds this slot to the given owner; the boolean reports whether that worked.
     */
    public abstract boolean acquire(b_2 owner);

    public abstract Continuation[] release(b_2 owner);
}
