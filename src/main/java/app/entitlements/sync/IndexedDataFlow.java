/*
 * Adapts an upstream Flow so that each collection wraps the downstream collector in a
 * SyncCollector built from this flow's repository and index, then hands collection to the
 * upstream. Index values 0 through 4 pass through unchanged, and every other value becomes 5. The
 * result follows Kotlin's suspend convention: the COROUTINE_SUSPENDED marker is returned as-is so
 * the caller suspends, and otherwise Unit is returned once upstream collection finishes.
 * LoyaltyPreferences builds these with a different index for each of its getters.
 */
package app.entitlements.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Wraps an upstream flow so that every element passes through a SyncCollector built with this
 * index. The index picks which collector variant runs, so it must match the value the caller
 * wants.
 */
public final class IndexedDataFlow implements Flow {
    /**
     * Chooses the index given to SyncCollector; 0 to 4 are used as given, and anything else,
     * including negatives, maps to 5.
     */
    public final int index;
    public final Flow upstream;
    /**
     * Passed into every SyncCollector this flow creates; LoyaltyPreferences passes itself.
     */
    public final LoyaltyPreferences repository;

    public IndexedDataFlow(Flow upstream, LoyaltyPreferences repository, int index) {
        this.index = index;
        this.upstream = upstream;
        this.repository = repository;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        SyncCollector indexedCollector;
        Unit unit;
        Object collect;
        // The branches differ only in the index given to SyncCollector; for example index 7 or -1
        // falls to default and builds a collector with 5.
        switch (this.index) {
            case 0:
                indexedCollector = new SyncCollector(collector, repository, 0);
                collect = upstream.collect(indexedCollector, continuation);
                // The upstream suspended, so the marker must go back up unchanged; the
                // continuation resumes the caller when collection ends.
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                // Collection completed without suspending, so the suspend function's value is
                // Unit.
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                indexedCollector = new SyncCollector(collector, repository, 1);
                collect = upstream.collect(indexedCollector, continuation);
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                unit = Unit.INSTANCE;
                return unit;
            case 2:
                indexedCollector = new SyncCollector(collector, repository, 2);
                collect = upstream.collect(indexedCollector, continuation);
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                unit = Unit.INSTANCE;
                return unit;
            case 3:
                indexedCollector = new SyncCollector(collector, repository, 3);
                collect = upstream.collect(indexedCollector, continuation);
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                unit = Unit.INSTANCE;
                return unit;
            case 4:
                indexedCollector = new SyncCollector(collector, repository, 4);
                collect = upstream.collect(indexedCollector, continuation);
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                unit = Unit.INSTANCE;
                return unit;
            default:
                indexedCollector = new SyncCollector(collector, repository, 5);
                collect = upstream.collect(indexedCollector, continuation);
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
