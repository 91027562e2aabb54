/*
 * Wraps another iterator and adapts what it yields according to kind. Entries whose value is a
 * LazyField come back wrapped in a LazyFieldEntry, so callers read the resolved value instead of
 * the field object. The int constructor leaves delegate null, so it has to be assigned before
 * hasNext or next is called. The t_2 constructor sets kind 2 and iterates the key set of params.a.
 */
package app.cyrotra;

import Qa.t_2;

import java.util.Iterator;
import java.util.Map;

import kotlin.reflect.jvm.internal.impl.protobuf.LazyField;

// Kind 0 iterates map entries, wrapping lazy fields; kinds 1 and 2 iterate string keys read-only.
public final class EntryOrKeyIterator implements Iterator {
    public final int kind;
    public Iterator delegate;

    public EntryOrKeyIterator(int kind) {
        this.kind = kind;
    }

    public EntryOrKeyIterator(t_2 params) {
        this.kind = 2;
        this.delegate = params.a.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return this.delegate.hasNext();
            case 1:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                Map.Entry entry = (Map.Entry) this.delegate.next();
                // Only entries currently holding a LazyField are wrapped; all others are returned
                // as the delegate's own entry objects.
                if (entry.getValue() instanceof LazyField) {
                    LazyFieldEntry lazyFieldEntry = new LazyFieldEntry();
                    lazyFieldEntry.entry = entry;
                    entry = lazyFieldEntry;
                }
                return entry;
            case 1:
                // The cast throws ClassCastException if the delegate yields anything other than a
                // String.
                return (String) this.delegate.next();
            default:
                return (String) this.delegate.next();
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                // Removal passes straight to the delegate, so it removes from whatever collection
                // the delegate iterates.
                this.delegate.remove();
                return;
            case 1:
                // Kinds 1 and 2 are read-only views, and every remove call fails.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException("Remove not supported");
        }
    }
}
