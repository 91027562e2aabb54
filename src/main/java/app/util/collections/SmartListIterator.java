/*
 * Fail-fast iterator that captures the value of SmartList.f at construction. It compares that
 * value with SmartList.k before next returns list.b and before remove clears the list, and a
 * mismatch throws ConcurrentModificationException.
 */
package app.util.collections;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.reflect.jvm.internal.impl.utils.SmartList;

// Returns the list's single stored element exactly once.
public final class SmartListIterator implements Iterator {
    public boolean consumed;
    public final SmartList list;
    public final int expectedModCount;

    public SmartListIterator(SmartList list) {
        this.list = list;
        expectedModCount = SmartList.f(list);
    }

    public final void checkForComodification() {
        SmartList list = this.list;
        int modCount = SmartList.k(list);
        int expectedModCount = this.expectedModCount;
        if (modCount != expectedModCount) {
            throw new ConcurrentModificationException("ModCount: " + SmartList.m(list) + "; expected: " + expectedModCount);
        }
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (consumed) {
            throw new NoSuchElementException();
        }
        // consumed is set before the check, so hasNext turns false even if the check then throws.
        consumed = true;
        checkForComodification();
        return list.b;
    }

    @Override
    public final void remove() {
        checkForComodification();
        // remove clears the entire list rather than a single entry.
        list.clear();
    }
}
