package app.di5

import com.google.android.gms.internal.measurement.E1_2

/** A loadable value's state (initial, loading, loaded or failed) under the name the perks loaders use. */
typealias DataState<T> = E1_2<T>
