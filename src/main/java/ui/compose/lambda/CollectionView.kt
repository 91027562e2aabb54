/*
 * Presents either a mutable ArrayBuffer or a read-only SetView as one MutableCollection, chosen by
 * mode. Every member switches on mode: 0 forwards to the buffer, and any other value treats
 * backing as a SetView, either reading from it or throwing UnsupportedOperationException for
 * writes. Since the primary constructor is private, only the public constructors set mode, to 0 or
 * 1.
 */
package ui.compose.lambda

import app.collections2.ArrayBuffer
import app.collections2.BufferCursor
import app.collections2.BufferDefaults
import app.collections2.BufferIterator
import app.collections2.BufferSequenceLambda
import app.collections2.SetView
import coroutine.CoroutineExt
import java.util.function.Predicate

class CollectionView private constructor(
    val mode: Int,
    val backing: Any
) : MutableCollection<Any?> {

    // Mode 0: ArrayBuffer
    constructor() : this(
        mode = 0,
        backing = run {
            // The shared default is read before the buffer is created
            BufferDefaults.defaultValue
            // Each mode-0 instance gets its own new buffer, so no two such views share storage.
            ArrayBuffer<Any>(6)
        }
    )

    // Mode 1: read-only view over a SetView
    constructor(parent: SetView) : this(1, parent)

    override val size: Int
        get() = when (mode) {
            0 -> (backing as ArrayBuffer<*>).size
            else -> (backing as SetView).size
        }

    override fun isEmpty(): Boolean {
        return when (mode) {
            // Mode 0 derives emptiness from the buffer's size rather than from a separate call.
            0 -> (backing as ArrayBuffer<*>).size == 0
            else -> (backing as SetView).isEmpty()
        }
    }

    override fun contains(element: Any?): Boolean {
        return when (mode) {
            0 -> (backing as ArrayBuffer<*>).contains(element)
            else -> (backing as SetView).contains(element)
        }
    }

    /**
     * Stops at the first element not found, and an empty argument yields true in both modes; for
     * example, checking [a, b] against a buffer holding only a finds a, then returns false at b.
     */
    override fun containsAll(elements: Collection<Any?>): Boolean {
        return when (mode) {
            0 -> {
                for (e in elements) {
                    if (!(backing as ArrayBuffer<*>).contains(e)) return false
                }
                true
            }
            else -> {
                elements.all { (backing as SetView).contains(it) }
            }
        }
    }

    /**
     * Mode 0 iterates through a BufferCursor over the live buffer; mode 1 builds its iterator
     * lazily from a BufferSequenceLambda that receives this view.
     */
    override fun iterator(): MutableIterator<Any?> {
        return when (mode) {
            0 -> {
                // ArrayBuffer path
                val buffer = backing as ArrayBuffer<Any?>
                val n = BufferCursor(buffer)
                BufferIterator(n)
            }
            else -> {
                // SetView path: lazily built iterator
                CoroutineExt.buildIterator(BufferSequenceLambda(this, null))
            }
        }
    }

    override fun add(element: Any?): Boolean {
        return when (mode) {
            0 -> (backing as ArrayBuffer<Any?>).add(element)
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }

    /**
     * Throws in both modes, so mode 0 can only gain elements one at a time through add.
     */
    override fun addAll(elements: Collection<Any?>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun clear() {
        when (mode) {
            0 -> (backing as ArrayBuffer<Any?>).clear()
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }

    override fun remove(element: Any?): Boolean {
        return when (mode) {
            0 -> (backing as ArrayBuffer<Any?>).remove(element)
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        return when (mode) {
            0 -> (backing as ArrayBuffer<Any?>).removeAll(elements)
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }

    /**
     * Throws in both modes; in mode 0, elements can only be removed through remove, removeAll or
     * retainAll.
     */
    override fun removeIf(filter: Predicate<in Any?>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        return when (mode) {
            0 -> (backing as ArrayBuffer<Any?>).retainAll(elements)
            else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }
}
