/*
 * Value holder for a list of TranslationItems. Its equality, hash and text all come from that
 * list, so holders with equal lists in the same order are equal.
 */
package app.translations;

import java.util.ArrayList;

public final class DigitalAssetCollection {
  public final ArrayList<TranslationItems> items;

  public DigitalAssetCollection(ArrayList<TranslationItems> items) {
    this.items = items;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof DigitalAssetCollection)) return false;
    DigitalAssetCollection that = (DigitalAssetCollection) other;
    // A null items list makes this line and hashCode throw NullPointerException.
    if (!this.items.equals(that.items)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    return items.hashCode();
  }

  @Override
  public final String toString() {
    return "DigitalAssetCollection(items=" + items + ")";
  }
}
