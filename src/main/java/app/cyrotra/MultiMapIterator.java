/*
 * Iterates maps that store entries in two parts: an indexed section walked by position, then an
 * overflow map walked through a lazily created entry-set iterator. The kind field picks the type
 * target is cast to: SmallSortedMap for 0, d0_2 for 1, M2_2 for 2, and g0_2 for any other value.
 * hasNext, next and remove share three pieces of state: position, canRemove and the cached
 * overflow iterator. A remove is allowed only after a next. Removing from the indexed section goes
 * through the owning map's own removal method and steps position back by one.
 */
package app.cyrotra;

import androidx.datastore.preferences.protobuf.d0_2;

import com.google.android.gms.internal.measurement.M2_2;
import com.google.protobuf.g0_2;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MultiMapIterator implements Iterator {
    /**
     * Set by every next and cleared by remove, so a second remove without an intervening next
     * throws IllegalStateException.
     */
    public boolean canRemove;
    /**
     * The overflow iterator is created on first need and then reused, so its progress is kept
     * across calls.
     */
    public Iterator iterator;
    public final AbstractMap target;
    /**
     * Starts at -1 and counts every next. Values below the indexed section's size point at the
     * entry last returned from that section; larger values mean iteration has moved into the
     * overflow map.
     */
    public int position;
    public final int kind;

    public MultiMapIterator(AbstractMap target, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = -1;
    }

    /**
     * Fixes kind at 2 and rejects a null map before storing it.
     */
    public MultiMapIterator(M2_2 m2) {
        kind = 2;
        Objects.requireNonNull(m2);
        this.target = m2;
        this.position = -1;
    }

    /**
     * Lazily creates the overflow entry-set iterator for the map type chosen by kind. hasNext,
     * next and remove use it for every kind except 2, which goes through messageSetIterator.
     */
    public Iterator currentIterator() {
        switch (kind) {
            case 0:
                if (this.iterator == null) {
                    this.iterator = ((SmallSortedMap) this.target).overflowMap.entrySet().iterator();
                }
                return this.iterator;
            case 1:
                if (this.iterator == null) {
                    this.iterator = ((d0_2) this.target).b.entrySet().iterator();
                }
                return this.iterator;
            default:
                if (this.iterator == null) {
                    this.iterator = ((g0_2) this.target).c.entrySet().iterator();
                }
                return this.iterator;
        }
    }

    /**
     * The M2_2 counterpart of currentIterator: its overflow entries are in map c, while the first
     * b slots of array a form the indexed section.
     */
    public Iterator messageSetIterator() {
        if (this.iterator == null) {
            this.iterator = ((M2_2) this.target).c.entrySet().iterator();
        }
        return this.iterator;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                // True while an indexed slot remains after position or the overflow iterator has
                // more. For example, with 3 listed entries and position 1, index 2 is still left.
                if (this.position + 1 < ((SmallSortedMap) this.target).entryList.size()
                        || currentIterator().hasNext()) {
                    return true;
                }
                return false;
            case 1:
                // Kinds 1 and up test isEmpty first, so an empty overflow map never gets an
                // iterator created just to answer hasNext.
                if (this.position + 1 >= ((d0_2) this.target).a.size()
                        && (((d0_2) this.target).b.isEmpty() || !currentIterator().hasNext())) {
                    return false;
                }
                return true;
            case 2:
                if (this.position + 1 >= ((M2_2) this.target).b
                        && (((M2_2) this.target).c.isEmpty() || !messageSetIterator().hasNext())) {
                    return false;
                }
                return true;
            default:
                if (this.position + 1 >= ((g0_2) this.target).b.size()
                        && (((g0_2) this.target).c.isEmpty() || !currentIterator().hasNext())) {
                    return false;
                }
                return true;
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                // Each kind marks removal as legal and advances position. While the new position
                // lies inside the indexed section, the entry comes from there; after that, it
                // comes from the overflow iterator, so all indexed entries precede all overflow
                // ones.
                this.canRemove = true;
                int nextPosition = this.position + 1;
                this.position = nextPosition;
                if (nextPosition < ((SmallSortedMap) this.target).entryList.size()) {
                    return (Map.Entry)
                            ((SmallSortedMap) this.target).entryList.get(this.position);
                }
                return (Map.Entry) currentIterator().next();
            }
            case 1: {
                this.canRemove = true;
                int nextPosition = this.position + 1;
                this.position = nextPosition;
                if (nextPosition < ((d0_2) this.target).a.size()) {
                    return (Map.Entry) ((d0_2) this.target).a.get(this.position);
                }
                return (Map.Entry) currentIterator().next();
            }
            case 2: {
                this.canRemove = true;
                int nextPosition = this.position + 1;
                this.position = nextPosition;
                if (nextPosition < ((M2_2) this.target).b) {
                    // The M2_2 indexed section is a plain array, read directly at the new
                    // position.
                    return ((M2_2) this.target).a[nextPosition];
                }
                return (Map.Entry) messageSetIterator().next();
            }
            default: {
                this.canRemove = true;
                int nextPosition = this.position + 1;
                this.position = nextPosition;
                if (nextPosition < ((g0_2) this.target).b.size()) {
                    return (Map.Entry) ((g0_2) this.target).b.get(this.position);
                }
                return (Map.Entry) currentIterator().next();
            }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0: {
                SmallSortedMap smallSortedMap = (SmallSortedMap) this.target;
                // canRemove is cleared before any check runs, so even if the mutability check
                // throws, the next remove without a next also throws.
                if (this.canRemove) {
                    this.canRemove = false;
                    // On an immutable map this throws UnsupportedOperationException before
                    // anything changes.
                    smallSortedMap.checkMutable();
                    // A position below the list size means the last entry came from the list.
                    // Removing it and stepping position back makes the following next read the
                    // entry that slid into that index. For example, after removing at position 2,
                    // position becomes 1 and next reads index 2 again. removeEntryAt also appends
                    // the smallest overflow entry to the list's end.
                    if (this.position < smallSortedMap.entryList.size()) {
                        int index = this.position;
                        this.position = index - 1;
                        smallSortedMap.removeEntryAt(index);
                        return;
                    }
                    // Otherwise the entry came from the overflow map, and its own iterator removes
                    // it.
                    currentIterator().remove();
                    return;
                } else {
                    throw new IllegalStateException("remove() was called before next()");
                }
            }
            case 1: {
                d0_2 datastoreMap = (d0_2) this.target;
                // Kinds 1, 2 and the default follow the same split as kind 0. They call the map's
                // own method first (b or f), then remove by index and step position back when the
                // entry was indexed, or remove through the overflow iterator otherwise.
                if (this.canRemove) {
                    this.canRemove = false;
                    datastoreMap.b();
                    if (this.position < datastoreMap.a.size()) {
                        int index = this.position;
                        this.position = index - 1;
                        datastoreMap.h(index);
                        return;
                    }
                    currentIterator().remove();
                    return;
                } else {
                    throw new IllegalStateException("remove() was called before next()");
                }
            }
            case 2: {
                if (this.canRemove) {
                    this.canRemove = false;
                    M2_2 measurementMap = (M2_2) this.target;
                    measurementMap.f();
                    int index = this.position;
                    if (index < measurementMap.b) {
                        this.position = index - 1;
                        measurementMap.d(index);
                        return;
                    }
                    messageSetIterator().remove();
                    return;
                }
                throw new IllegalStateException("remove() was called before next()");
            }
            default: {
                g0_2 protobufMap = (g0_2) this.target;
                if (this.canRemove) {
                    this.canRemove = false;
                    protobufMap.b();
                    if (this.position < protobufMap.b.size()) {
                        int index = this.position;
                        this.position = index - 1;
                        protobufMap.g(index);
                        return;
                    }
                    currentIterator().remove();
                    return;
                } else {
                    throw new IllegalStateException("remove() was called before next()");
                }
            }
        }
    }
}
