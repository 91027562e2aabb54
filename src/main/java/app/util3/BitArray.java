/*
 * Stores a growable sequence of bits packed 32 to an int, where bit i lives in word i/32 at
 * position i mod 32 (lowest bit first), and size counts the bits appended so far. Both append
 * methods call ensureCapacity before writing at index size, and getBit reads with the same
 * word/offset scheme. clone, equals and hashCode all work on both the word array and size.
 */
package app.util3;

import java.util.Arrays;

public final class BitArray implements Cloneable {

  public int[] bits;
  public int size;

  public static final int[] EMPTY_BITS = new int[0];

  public BitArray() {
    this.size = 0;
    this.bits = EMPTY_BITS;
  }

  // Leaves both fields unset; clone() fills them in.
  public BitArray(int i) {
  }

  /**
   * Rounds up to whole bytes: 9 bits gives (9 + 7) / 8 = 2.
   */
  public int getSizeInBytes() {
    return (size + 7) / 8;
  }

  public void ensureCapacity(int size) {
    // Grows only when the bit count exceeds current word capacity, adding about a third headroom:
    // 33 bits gives ceil(33 / 0.75) = 44, then (44 + 31) / 32 = 2 words, and old words are copied
    // so set bits survive.
    if (size > bits.length * 32) {
      int[] newBits = new int[((int) Math.ceil(size / 0.75F) + 31) / 32];
      System.arraycopy(bits, 0, newBits, 0, bits.length);
      bits = newBits;
    }
  }

  public boolean getBit(int i) {
    // Checks against the backing array, not size; an index past the array throws
    // ArrayIndexOutOfBoundsException.
    return (bits[i / 32] & 1 << (i & 0x1F)) != 0;
  }

  public void appendBit(boolean bit) {
    ensureCapacity(size + 1);
    // Only ORs in ones; a false bit leaves the position as it already is.
    if (bit) {
      bits[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  public void appendBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    int nextSize = size;
    ensureCapacity(nextSize + numBits);
    // Appends the low numBits of value from most significant down: value 5 with numBits 3 appends
    // true, false, true; numBits 0 appends nothing.
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      if ((value & 1 << (numBitsLeft - 1)) != 0) {
        bits[nextSize / 32] |= 1 << (nextSize & 0x1F);
      }
      nextSize++;
    }
    size = nextSize;
  }

  @Override
  public Object clone() {
    int[] copiedBits = bits.clone();
    int copiedSize = size;
    BitArray copy = new BitArray(0);
    copy.bits = copiedBits;
    copy.size = copiedSize;
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitArray)) {
      return false;
    }
    BitArray other = (BitArray) o;
    // Arrays.equals also compares array lengths, so equal bits held in arrays of different
    // capacity compare unequal.
    return size == other.size && Arrays.equals(bits, other.bits);
  }

  @Override
  public int hashCode() {
    return 31 * size + Arrays.hashCode(bits);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(size + (size / 8) + 1);
    for (int i = 0; i < size; i++) {
      // A space precedes every group of 8 bits: bits 0 and 8 set with size 10 print " X.......
      // X.".
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }
}
