package util

/** A dependency resolved on first use. */
typealias DependencyLazy<T> = Lazy<T>
