/*
 * A sorted map whose smallest keys sit in an ArrayList of SmallSortedEntry objects, searched by
 * binary search, while larger keys go to a TreeMap. Both storage fields start as shared empty
 * collections and are replaced with real ones only on the first insert, so empty maps allocate
 * nothing. Every mutating path calls checkMutable, and once isImmutable is set, changes throw
 * UnsupportedOperationException. The list's keys stay below every overflow key: inserting into a
 * full list pushes its last entry to overflow, and removing from the list pulls the smallest
 * overflow entry back.
 */
package app.cyrotra;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import kotlin.reflect.jvm.internal.impl.protobuf.FieldSet$FieldDescriptorLite;

// Keeps up to arrayCapacity entries in a sorted list and the rest in a sorted overflow map.
public final class SmallSortedMap extends AbstractMap {
    /**
     * Maximum number of listed entries, also used as the ArrayList's initial capacity.
     */
    public final int arrayCapacity;
    public List entryList;
    public boolean isImmutable;
    /**
     * Created lazily by entrySet and then reused; volatile so a view written by one thread is seen
     * by others.
     */
    public volatile EntrySet entrySetView;
    public Map overflowMap;

    public SmallSortedMap(int arrayCapacity) {
        this.arrayCapacity = arrayCapacity;
        this.entryList = Collections.EMPTY_LIST;
        this.overflowMap = Collections.EMPTY_MAP;
    }

    // Binary search in the entry list; returns -(insertion point + 1) when the key is absent.
    public final int indexOfKey(Comparable comparable) {
        int size = this.entryList.size() - 1;
        if (size >= 0) {
            // Checking the last entry first answers appends without searching: a larger key
            // returns -(size + 2), which is the insertion point at the end. For example, with 3
            // entries size is 2, so the result is -4, meaning insertion point 3. An empty list
            // skips straight to -1, meaning insertion point 0.
            int compareTo = comparable.compareTo(((SmallSortedEntry) this.entryList.get(size)).key);
            if (compareTo > 0) {
                return (-size) - 2;
            }
            if (compareTo == 0) {
                return size;
            }
        }
        int low = 0;
        while (low <= size) {
            // Binary search over low..size, reusing size as the upper bound.
            int mid = (low + size) / 2;
            int midComparison = comparable.compareTo(((SmallSortedEntry) this.entryList.get(mid)).key);
            if (midComparison < 0) {
                size = mid - 1;
            } else if (midComparison <= 0) {
                return mid;
            } else {
                low = mid + 1;
            }
        }
        // For example, low 1 gives -2, which putInternal turns back into insertion point 1.
        return -(low + 1);
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns the shared empty iterable instead of an entry set when nothing has overflowed.
     */
    public final Iterable overflowEntryIterable() {
        if (this.overflowMap.isEmpty()) {
            return Utf8Processor.EMPTY_ITERABLE;
        }
        return this.overflowMap.entrySet();
    }

    @Override
    public final void clear() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflowMap.isEmpty()) {
            this.overflowMap.clear();
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        // The cast makes a non-Comparable key throw ClassCastException instead of returning false.
        // The list is searched before the overflow map.
        Comparable comparable = (Comparable) obj;
        if (indexOfKey(comparable) >= 0 || this.overflowMap.containsKey(comparable)) {
            return true;
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new EntrySet(0, this);
        }
        return this.entrySetView;
    }

    @Override
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey(comparable);
        if (indexOfKey >= 0) {
            return ((SmallSortedEntry) this.entryList.get(indexOfKey)).value;
        }
        return this.overflowMap.get(comparable);
    }

    @Override
    public final Object put(Object obj, Object value) {
        // put accepts only FieldSet$FieldDescriptorLite keys; any other Comparable has to go
        // through putInternal.
        return putInternal((FieldSet$FieldDescriptorLite) obj, value);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey(comparable);
        if (indexOfKey >= 0) {
            return removeEntryAt(indexOfKey);
        }
        // Skips the overflow map entirely when it is empty.
        if (this.overflowMap.isEmpty()) {
            return null;
        }
        return this.overflowMap.remove(comparable);
    }

    @Override
    public final int size() {
        return this.overflowMap.size() + this.entryList.size();
    }

    public final Object putInternal(Comparable comparable, Object obj) {
        checkMutable();
        int indexOfKey = indexOfKey(comparable);
        // A key already in the list is updated in place through its entry, which returns the old
        // value.
        if (indexOfKey >= 0) {
            return ((SmallSortedEntry) this.entryList.get(indexOfKey)).setValue(obj);
        }
        checkMutable();
        // Swaps the shared empty list for a real ArrayList on the first insertion.
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(this.arrayCapacity);
        }
        int insertionPoint = -(indexOfKey + 1);
        int capacity = this.arrayCapacity;
        // An insertion point at or past capacity can only occur when the list is full and the key
        // sorts after all of it, so the key goes straight to overflow, whose put returns any old
        // value. For example, with capacity 2, list [a, c] and key d, the insertion point is 2.
        if (insertionPoint >= capacity) {
            return ensureOverflowMap().put(comparable, obj);
        }
        // A full list spills its largest entry to overflow so the new one fits. For example, with
        // capacity 2, [a, c] and key b, c moves out and the list becomes [a, b].
        if (this.entryList.size() == capacity) {
            SmallSortedEntry smallSortedEntry = (SmallSortedEntry) this.entryList.remove(capacity - 1);
            ensureOverflowMap().put(smallSortedEntry.key, smallSortedEntry.value);
        }
        this.entryList.add(insertionPoint, new SmallSortedEntry(this, comparable, obj));
        return null;
    }

    public final Object removeEntryAt(int index) {
        checkMutable();
        Object obj = ((SmallSortedEntry) this.entryList.remove(index)).value;
        // Refills the list with the TreeMap's first, and so smallest, entry. Appending it at the
        // end keeps the list sorted and below all remaining overflow keys.
        if (!this.overflowMap.isEmpty()) {
            Iterator it = ensureOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entryList.add(
                    new SmallSortedEntry(
                            this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return obj;
    }

    /**
     * Swaps the shared empty map for a TreeMap on first need; because of checkMutable, this also
     * fails on an immutable map.
     */
    public final SortedMap ensureOverflowMap() {
        checkMutable();
        if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
            this.overflowMap = new TreeMap();
        }
        return (SortedMap) this.overflowMap;
    }
}
