/*
 * A navigation event carrying one int key, compared by value.
 */
package app.navigation2;

import util.BitMixer;

public final class NavigateUp extends NavigationEvent {
  public final int uniqueKey;

  public NavigateUp(int uniqueKey) {
    this.uniqueKey = uniqueKey;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof NavigateUp)) return false;
    NavigateUp that = (NavigateUp) other;
    // Two events are equal exactly when their keys match, so hashCode uses only the key.
    if (this.uniqueKey != that.uniqueKey) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    return Integer.hashCode(uniqueKey);
  }

  @Override
  public final String toString() {
    return BitMixer.concat(uniqueKey, "NavigateUp(uniqueKey=", ")");
  }
}
