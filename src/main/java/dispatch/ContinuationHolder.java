/*
 * Immutable holder for one SafeContinuation, so it can be passed around as a single object.
 */
package dispatch;

import kotlin.coroutines.SafeContinuation;

public final class ContinuationHolder {
    public final SafeContinuation continuation;

    public ContinuationHolder(SafeContinuation safeContinuation) {
        this.continuation = safeContinuation;
    }
}
