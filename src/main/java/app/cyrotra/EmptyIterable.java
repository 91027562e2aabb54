/*
 * An Iterable whose iterator() returns the shared EMPTY_ITERATOR held by Utf8Processor.
 */
package app.cyrotra;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
    @Override
    public final Iterator iterator() {
        return Utf8Processor.EMPTY_ITERATOR;
    }
}
