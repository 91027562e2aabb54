/*
 * Presents source indices fromIndex up to toIndex of an IndexedSource as a list, adding fromIndex
 * to each index on reads; a window 2..6 has size 4, and get(1) reads source.get(3).
 */
package app.collections;

import java.util.List;

import kotlin.collections.AbstractList;
import app.comparisons.ComparisonsKt;

public final class ListWindow extends AbstractList implements IndexedSource {
   public final IndexedSource source;
   public final int fromIndex;
   public final int size;

   public ListWindow(IndexedSource source, int fromIndex, int toIndex) {
      this.source = source;
      this.fromIndex = fromIndex;
      ComparisonsKt.o(fromIndex, toIndex, source.size());
      this.size = toIndex - fromIndex;
   }

   @Override
   public final int getSize() {
      return this.size;
   }

   @Override
   public final Object get(int index) {
      ComparisonsKt.m(index, this.size);
      int i = this.fromIndex + index;
      return this.source.get(i);
   }

   @Override
   public final List subList(int from, int to) {
      ComparisonsKt.o(from, to, this.size);
      int start = this.fromIndex;
      // Builds a new window directly on the same source with the offsets added, so subList(1,3) of
      // a 2..6 window covers source indices 3 and 4 without nesting windows.
      return new ListWindow(this.source, from + start, start + to);
   }
}
