/*
 * Predicate that returns true only for keys absent from keySource.keys().
 */
package app.dispatch

import app.navigation.TextWrapper

class MissingKeyFilter(
  val keySource: TextWrapper,
  val mode: Int
) : Function1<String, Boolean> {
  override fun invoke(key: String): Boolean {
    val contains = when (mode) {
      0 -> keySource.keys().contains(key)
      else -> keySource.keys().contains(key)
    }
    return !contains
  }
}
