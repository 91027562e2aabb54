/*
 * Value holder that pairs a total with a list of TranslationItems. Equality needs both to match,
 * and nothing checks that total equals the list's size.
 */
package app.translations;

import java.util.ArrayList;

public final class TranslationCollection {
  public final int total;
  public final ArrayList<TranslationItems> items;

  public TranslationCollection(int total, ArrayList<TranslationItems> items) {
    this.total = total;
    this.items = items;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof TranslationCollection)) return false;
    TranslationCollection that = (TranslationCollection) other;
    if (this.total != that.total) return false;
    if (!this.items.equals(that.items)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Combines the two with the usual 31 multiplier. For example, total 2 and a list hash of 5
    // give 2 * 31 + 5 = 67.
    return (Integer.hashCode(total) * 31) + items.hashCode();
  }

  @Override
  public final String toString() {
    return "TranslationCollection(total=" + total + ", items=" + items + ")";
  }
}
