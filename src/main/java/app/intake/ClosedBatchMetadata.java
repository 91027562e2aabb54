/*
 * Immutable value describing a closed batch: when it was last used, how many events it holds and
 * whether it was forced new. equals and hashCode both cover all three fields, and toString prints
 * them for logs.
 */
package app.intake;

import hashing.HashHelper;

public final class ClosedBatchMetadata
{
    public final long lastTimeWasUsedInMs;
    public final boolean forcedNew;
    public final long eventsCount;
    
    /**
     * The arguments come in a different order from the fields: eventsCount comes before forcedNew,
     * so check call sites when swapping values.
     */
    public ClosedBatchMetadata(
            long lastTimeWasUsedInMs, long eventsCount, boolean forcedNew)
    {
        this.lastTimeWasUsedInMs = lastTimeWasUsedInMs;
        this.forcedNew = forcedNew;
        this.eventsCount = eventsCount;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // Identical references skip the comparison and reach the final return true. Any other
        // object must be a ClosedBatchMetadata with all three fields equal, and null fails the
        // instanceof check.
        if(this != obj) {
            if(obj instanceof ClosedBatchMetadata) {
                ClosedBatchMetadata r = (ClosedBatchMetadata) obj;
                if ((lastTimeWasUsedInMs == r.lastTimeWasUsedInMs) &&
                    (forcedNew == r.forcedNew) &&
                    (eventsCount == r.eventsCount)) {

                    return true;
                }
            }
            return false;
        }
        return true;
    }
    
    public final int hashCode()
    {
        // HashHelper.mix takes the last-use hash scaled by 31, then 31 and forcedNew, and the
        // event count's hash is added to its result, so every field that equals compares feeds the
        // hash.
        return HashHelper.mix(
                Long.hashCode(lastTimeWasUsedInMs) * 31,
                31, forcedNew)
            + Long.hashCode(eventsCount);
    }
    
    public final String toString()
    {
       // The printed label reads BatchClosedMetadata rather than the class name, so search logs
       // for that form.
       return "BatchClosedMetadata(lastTimeWasUsedInMs="
           + lastTimeWasUsedInMs
           + ", forcedNew=" + forcedNew + ", eventsCount="
           + eventsCount + ")";
   }
}
