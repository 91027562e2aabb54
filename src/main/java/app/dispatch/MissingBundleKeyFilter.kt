/*
 * Predicate that returns true only for keys the captured Bundle does not contain.
 */
package app.dispatch

import android.os.Bundle

class MissingBundleKeyFilter(
  val bundle: Bundle,
  val mode: Int
) : Function1<String, Boolean> {
  override fun invoke(key: String): Boolean {
    val containsKey = when (mode) {
      0 -> bundle.containsKey(key)
      else -> bundle.containsKey(key)
    }
    return !containsKey
  }
}
