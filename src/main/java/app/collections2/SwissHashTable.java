/*
 * Open-addressing map from int keys to int values in Swiss-table layout: a long array of control
 * bytes, one per slot (0x80 empty, 0xFE deleted, 0xFF sentinel, or a 7-bit hash tag when full),
 * plus parallel key and value arrays. insert hashes the key and scans eight control bytes at once
 * for tag matches. It then either overwrites the matching key's value or claims a free slot from
 * findEmptySlot. When growthLeft is used up, insert rehashes in place or grows through allocate
 * and reinserts. capacity, control, keys, values, size and growthLeft must stay consistent across
 * every method.
 */
package app.collections2;

import com.google.android.gms.internal.measurement.K1;

import kotlin.collections.ArraysKt;

public final class SwissHashTable extends ApiError {
    /**
     * Number of empty slots inserts may still claim before the table must be rebuilt; reusing a
     * deleted slot does not consume it.
     */
    public int growthLeft;

    /**
     * Starts from the shared empty arrays so that allocate has a valid state to overwrite, then
     * sizes the table for six entries.
     */
    public SwissHashTable() {
        this.control = LoginUiStateData.EMPTY_CONTROL;
        int[] empty = RefreshItem.EMPTY_INTS;
        this.keys = empty;
        this.values = empty;
        allocate(LoginUiStateData.initialCapacity(6));
    }

    /**
     * Resets the table to empty while keeping its capacity and arrays; keys and values are left in
     * place, because slots marked empty are never read.
     */
    public final void clear() {
        this.size = 0;
        long[] control = this.control;
        // The shared empty control array is skipped, so it is never written through this instance.
        if (control != LoginUiStateData.EMPTY_CONTROL) {
            // Marks every slot as empty (0x80 in each byte).
            K1.z(control, -9187201950435737472L);
            long[] metadata = this.control;
            int capacity = this.capacity;
            // For capacity 7: word 0, shift (7 & 7) << 3 = 56, so the sentinel is the top byte of
            // word 0.
            int index = capacity >> 3;
            long word = metadata[index];
            // Sentinel byte right after the last slot.
            long mask = 255L << ((capacity & 7) << 3);
            metadata[index] = (word & ~mask) | mask;
        }
        // With size now 0 this restores the full allowance for the capacity.
        this.growthLeft = LoginUiStateData.growthLeftFor(this.capacity) - this.size;
    }

    /**
     * Returns the first empty or deleted slot on the probe sequence that starts at hash &
     * capacity; callers rely on at least one such slot existing.
     */
    public final int findEmptySlot(int hash) {
        int capacity = this.capacity;
        int probe = capacity & hash;
        int step = 0;
        while (true) {
            long[] control = this.control;
            int index = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = control[index] >>> shift;
            // Loads the eight bytes starting at probe across two words. When shift is 0, Java
            // would treat the shift by 64 as a shift by 0, so the sign mask zeroes the high-word
            // part.
            long group = ((control[index + 1] << (64 - shift)) & (-(long) shift >> 63)) | low;
            // A byte qualifies if its bit 7 is set and its bit 0 is clear, which is true for 0x80
            // and 0xFE but not for the 0xFF sentinel or full tags.
            long emptyOrDeleted = group & (~group << 7) & 0x8080808080808080L;
            if (emptyOrDeleted != 0L) {
                // The lowest set bit gives the byte offset within the group; masking with capacity
                // wraps the index back into the table.
                return (probe + (Long.numberOfTrailingZeros(emptyOrDeleted) >> 3)) & capacity;
            }
            // Group jumps grow by 8 each round (8, 16, 24...), so probing is triangular.
            step += 8;
            probe = (probe + step) & capacity;
        }
    }

    /**
     * Replaces the control, key and value arrays with fresh ones for the new capacity; existing
     * entries are dropped, so callers must save the old arrays first.
     */
    public final void allocate(int requestedCapacity) {
        long[] control;
        // A positive request never yields fewer than 7 slots; 0 keeps the shared empty control
        // array.
        int newCapacity = requestedCapacity > 0 ? Math.max(7, LoginUiStateData.bucketCountFor(requestedCapacity)) : 0;
        this.capacity = newCapacity;
        if (newCapacity == 0) {
            control = LoginUiStateData.EMPTY_CONTROL;
        } else {
            // Allocates room for the slots, the sentinel and 7 cloned bytes; for example capacity
            // 7 gives (22 & -8) >> 3 = 2 words, and capacity 15 gives 3.
            control = new long[((newCapacity + 15) & (-8)) >> 3];
            K1.z(control, -9187201950435737472L);
        }
        this.control = control;
        // Writes the 0xFF sentinel at byte index capacity, so group scans that run past the last
        // slot stop there.
        int index = newCapacity >> 3;
        long word = control[index];
        long mask = 255L << ((newCapacity & 7) << 3);
        control[index] = (word & ~mask) | mask;
        this.growthLeft = LoginUiStateData.growthLeftFor(this.capacity) - this.size;
        this.keys = new int[newCapacity];
        this.values = new int[newCapacity];
    }

    /**
     * Stores value under key, replacing the value if the key is already present.
     */
    public final void insert(int key, int value) {
        // Multiplies the hash by a fixed constant and folds the low half into the high half. The
        // top 25 bits (h1) then choose the probe start, and the low 7 bits (h2) become the stored
        // tag.
        int hash = Integer.hashCode(key) * (-862048943);
        int spread = hash ^ (hash << 16);
        int h1 = spread >>> 7;
        int h2 = spread & 127;
        int capacity = this.capacity;
        int probe = h1 & capacity;
        int step = 0;
        while (true) {
            long[] control = this.control;
            int index = probe >> 3;
            int shift = (probe & 7) << 3;
            long low = control[index] >>> shift;
            long group = ((-(long) shift >> 63) & (control[index + 1] << (64 - shift))) | low;
            long tag = h2;
            // The multiplication copies the 7-bit tag into every byte, so the XOR makes matching
            // bytes zero.
            long matches = group ^ (tag * 72340172838076673L);
            // Standard zero-byte test: it sets bit 7 of each byte that was zero. Occasional false
            // positives are removed by the key comparison below.
            long candidates = (matches - 72340172838076673L) & ~matches & 0x8080808080808080L;
            while (true) {
                int slot;
                if (candidates != 0L) {
                    slot = ((Long.numberOfTrailingZeros(candidates) >> 3) + probe) & capacity;
                    if (this.keys[slot] != key) {
                        // Clears the lowest candidate bit and tries the next matching byte in the
                        // same group.
                        candidates &= candidates - 1L;
                        continue;
                    }
                } else {
                    // A byte qualifies only if its bit 7 is set and its bit 1 is clear, which is
                    // true only for 0x80; an empty slot in the group proves the key is absent, so
                    // probing can stop.
                    if ((group & (~group << 6) & 0x8080808080808080L) == 0L) {
                        step += 8;
                        probe = (probe + step) & capacity;
                        break;
                    }
                    int target = findEmptySlot(h1);
                    // A rebuild is needed only when no growth is left and the chosen slot is empty
                    // rather than deleted.
                    if (this.growthLeft == 0 && ((this.control[target >> 3] >> ((target & 7) << 3)) & 0xffL) != 254L) {
                        int currentCapacity = this.capacity;
                        rebuild: {
                            if (currentCapacity > 8) {
                                long currentSize = this.size;
                                // Rehashes in place when size ≤ 25/32 of capacity; for example
                                // capacity 15 with size 11 gives 352 ≤ 375. Small tables of 8 or
                                // fewer slots always grow instead.
                                if (Long.compareUnsigned(currentSize * 32L, currentCapacity * 25L) <= 0) {
                                    // Enough deleted slots: rehash in place instead of growing.
                                    long[] metadata = this.control;
                                    int tableCapacity = this.capacity;
                                    int[] keys = this.keys;
                                    int[] values = this.values;
                                    int groupCount = (tableCapacity + 7) >> 3;
                                    for (int g = 0; g < groupCount; g++) {
                                        long fullBits = metadata[g] & 0x8080808080808080L;
                                        // Full slots become deleted, empty and deleted slots become empty.
                                        metadata[g] = 0xfefefefefefefefeL & (~fullBits + (fullBits >>> 7));
                                    }
                                    // Rewrites the sentinel as the top byte of the second-to-last
                                    // word and refreshes the clone word from word 0. For capacity
                                    // 15 there are 3 words, and the sentinel is byte 15, the top
                                    // byte of word 1.
                                    int lastIndex = ArraysKt.getLastIndex(metadata);
                                    int beforeLast = lastIndex - 1;
                                    metadata[beforeLast] = (metadata[beforeLast] & 0xffffffffffffffL) | 0xff00000000000000L;
                                    metadata[lastIndex] = metadata[0];
                                    int slotIndex = 0;
                                    while (slotIndex != tableCapacity) {
                                        int wordIndex = slotIndex >> 3;
                                        long current = metadata[wordIndex];
                                        int bitShift = (slotIndex & 7) << 3;
                                        long state = (current >> bitShift) & 0xffL;
                                        // After the conversion, only slots marked 0xFE hold
                                        // entries that still need placing.
                                        if (state == 128L || state != 254L) {
                                            slotIndex++;
                                            continue;
                                        }
                                        int otherHash = Integer.hashCode(keys[slotIndex]) * (-862048943);
                                        int otherSpread = otherHash ^ (otherHash << 16);
                                        int otherH1 = otherSpread >>> 7;
                                        int newSlot = findEmptySlot(otherH1);
                                        int probeStart = otherH1 & tableCapacity;
                                        // If the new slot falls in the same probe group as the
                                        // current one, relative to the key's probe start, the
                                        // entry stays put and only its tag is written.
                                        if (((newSlot - probeStart) & tableCapacity) / 8 == ((slotIndex - probeStart) & tableCapacity) / 8) {
                                            metadata[wordIndex] = ((long) (otherSpread & 127) << bitShift) | (metadata[wordIndex] & ~(255L << bitShift));
                                            // Keeps the trailing clone word equal to word 0's low
                                            // seven bytes, so wrap-around group loads see current
                                            // tags.
                                            metadata[metadata.length - 1] = (metadata[0] & 0xffffffffffffffL) | 0x8000000000000000L;
                                            slotIndex++;
                                            continue;
                                        }
                                        int newWordIndex = newSlot >> 3;
                                        long newWord = metadata[newWordIndex];
                                        int newShift = (newSlot & 7) << 3;
                                        // When the target slot is empty, the entry moves there and
                                        // its old slot becomes empty.
                                        if (((newWord >> newShift) & 0xffL) == 128L) {
                                            metadata[newWordIndex] = (~(255L << newShift) & newWord) | ((long) (otherSpread & 127) << newShift);
                                            metadata[wordIndex] = (metadata[wordIndex] & ~(255L << bitShift)) | (128L << bitShift);
                                            keys[newSlot] = keys[slotIndex];
                                            keys[slotIndex] = 0;
                                            values[newSlot] = values[slotIndex];
                                            values[slotIndex] = 0;
                                        } else {
                                            // When the target still holds an unplaced entry, the
                                            // two entries swap. The index is stepped back so the
                                            // swapped-in entry is processed on the next pass.
                                            metadata[newWordIndex] = ((long) (otherSpread & 127) << newShift) | (~(255L << newShift) & newWord);
                                            int swappedKey = keys[newSlot];
                                            keys[newSlot] = keys[slotIndex];
                                            keys[slotIndex] = swappedKey;
                                            int swappedValue = values[newSlot];
                                            values[newSlot] = values[slotIndex];
                                            values[slotIndex] = swappedValue;
                                            slotIndex--;
                                        }
                                        metadata[metadata.length - 1] = (metadata[0] & 0xffffffffffffffL) | 0x8000000000000000L;
                                        slotIndex++;
                                    }
                                    // Deleted slots are now all empty, so the allowance is
                                    // recomputed from size alone.
                                    this.growthLeft = LoginUiStateData.growthLeftFor(this.capacity) - this.size;
                                    break rebuild;
                                }
                            }
                            // Grow the table and move every full slot over.
                            int grownCapacity = LoginUiStateData.nextCapacity(this.capacity);
                            long[] oldControl = this.control;
                            int[] oldKeys = this.keys;
                            int[] oldValues = this.values;
                            int oldCapacity = this.capacity;
                            // The old arrays were saved above because allocate replaces all three.
                            allocate(grownCapacity);
                            long[] newControl = this.control;
                            int[] newKeys = this.keys;
                            int[] newValues = this.values;
                            int newCapacity = this.capacity;
                            for (int i = 0; i < oldCapacity; i++) {
                                // Control bytes below 0x80 are full slots; empty, deleted and
                                // sentinel bytes are skipped.
                                if (((oldControl[i >> 3] >> ((i & 7) << 3)) & 0xffL) < 128L) {
                                    int movedKey = oldKeys[i];
                                    int movedHash = Integer.hashCode(movedKey) * (-862048943);
                                    int movedSpread = movedHash ^ (movedHash << 16);
                                    int newSlot = findEmptySlot(movedSpread >>> 7);
                                    int newWordIndex = newSlot >> 3;
                                    int newShift = (newSlot & 7) << 3;
                                    // Writes the tag word at the slot and at the word holding its
                                    // mirror byte. For capacity 15 and slot 2, ((2 - 7) & 15) + 7
                                    // = 18, which is in word 2; for slot 10 the result is 10, the
                                    // same word.
                                    newControl[(((newSlot - 7) & newCapacity) + (newCapacity & 7)) >> 3] = newControl[newWordIndex] = (newControl[newWordIndex] & ~(255L << newShift))
                                            | ((long) (movedSpread & 127) << newShift);
                                    newKeys[newSlot] = movedKey;
                                    newValues[newSlot] = oldValues[i];
                                }
                            }
                        }
                        // Slot positions changed during the rebuild, so the free slot is searched
                        // again.
                        target = findEmptySlot(h1);
                    }
                    this.size++;
                    int growthLeft = this.growthLeft;
                    long[] metadata = this.control;
                    int targetIndex = target >> 3;
                    long targetWord = metadata[targetIndex];
                    int targetShift = (target & 7) << 3;
                    // growthLeft drops only when the claimed slot was empty (0x80); a reused
                    // deleted slot leaves it unchanged.
                    this.growthLeft = growthLeft - (((targetWord >> targetShift) & 0xffL) == 128L ? 1 : 0);
                    int capacityNow = this.capacity;
                    // Writes the tag and its mirror in the cloned trailing group.
                    metadata[(((target - 7) & capacityNow) + (capacityNow & 7)) >> 3] = metadata[targetIndex] = (targetWord & ~(255L << targetShift)) | (tag << targetShift);
                    // Encoded as ~target, which is negative, so the shared tail below can tell it
                    // apart from a found slot.
                    slot = ~target;
                }
                // Turns the encoded slot back into a real index; a slot found by key match is
                // already non-negative.
                if (slot < 0) {
                    slot ^= -1;
                }
                this.keys[slot] = key;
                this.values[slot] = value;
                return;
            }
        }
    }
}
