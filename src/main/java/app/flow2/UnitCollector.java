/*
 * Shared collector whose d returns Unit at once and never suspends, so every emitted value is
 * discarded.
 */
package app.flow2;

import gn.j_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Collector that ignores every value. */
public final class UnitCollector implements j_2 {
    public static final UnitCollector INSTANCE = new UnitCollector();

    @Override
    public final Object d(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
