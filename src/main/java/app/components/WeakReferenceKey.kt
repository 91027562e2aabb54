/*
 * Lets a weak reference act as a key compared by its referent; once the referent is collected, the
 * key hashes to 0 and equals every other cleared key.
 */
package app.components

import java.lang.ref.WeakReference

class WeakReferenceKey(
    val reference: WeakReference<Any?>,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is WeakReferenceKey) {
            if (reference.get() != other.reference.get()) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int = (reference.get()?.hashCode() ?: 0) * 31
}
