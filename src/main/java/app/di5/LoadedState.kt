/*
 * Wraps one loaded value, which may be null, so T is covariant. Equality compares only data, and a
 * null value hashes to 0. Because of erasure, LoadedState<Int>(1) equals LoadedState<Any>(1).
 */
package app.di5

import com.google.android.gms.internal.measurement.E1_2

class LoadedState<out T>(
    val data: T
) : E1_2<T>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedState<*>) return false
        return this.data == other.data
    }

    override fun hashCode(): Int = data?.hashCode() ?: 0

    override fun toString(): String {
        return "Loaded(data=" + data + ")"
    }
}
