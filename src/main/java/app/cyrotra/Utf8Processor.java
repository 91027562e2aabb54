/*
 * Checks byte ranges for well-formed UTF-8 and holds shared empty iterator and iterable
 * singletons. validateUtf8 skips the ASCII prefix, then checks each multi-byte sequence's lead and
 * continuation bytes in signed form. When the limit cuts a sequence short, validateUtf8 hands the
 * leftover bytes to decodeIncomplete, which packs them into one int state.
 */
package app.cyrotra;

public abstract class Utf8Processor {
    public static final EmptyIterator EMPTY_ITERATOR = new EmptyIterator();
    public static final EmptyIterable EMPTY_ITERABLE = new EmptyIterable();

    /**
     * Returns -1 when first is above -12 or second is above -65, the largest continuation byte in
     * signed form. Otherwise it XORs second shifted left by 8 with first; for example, first -16
     * and second -100 give -25600 ^ -16 = 25584.
     */
    public static int combineTwoBytes(int first, int second) {
        if (first > -12 || second > -65) {
            return -1;
        }
        return (second << 8) ^ first;
    }

    /**
     * Packs a sequence cut short by limit into one int, starting with the lead byte just before
     * index. Only 0, 1 or 2 bytes may remain; any other count throws AssertionError. Returns -1 if
     * the lead is above -12 or any following byte is not a continuation byte.
     */
    public static int decodeIncomplete(byte[] bytes, int index, int limit) {
        byte first = bytes[index - 1];
        int remaining = limit - index;
        if (remaining != 0) {
            if (remaining != 1) {
                if (remaining != 2) {
                    throw new AssertionError();
                }
                byte second = bytes[index];
                byte third = bytes[index + 1];
                if (first <= -12 && second <= -65 && third <= -65) {
                    return (third << 16) ^ (second << 8) ^ first;
                }
                return -1;
            } else if (first <= -12 && bytes[index] <= -65) {
                return (bytes[index] << 8) ^ first;
            } else {
                return -1;
            }
        } else if (first <= -12) {
            return first;
        } else {
            return -1;
        }
    }

    // Returns 0 for well-formed UTF-8, -1 for malformed input, or the state of a truncated trailing sequence.
    public static int validateUtf8(byte[] bytes, int start, int limit) {
        int index = start;
        // Non-negative bytes are ASCII, so an all-ASCII range returns 0 without entering the main
        // loop.
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        if (index >= limit) {
            return 0;
        }
        while (index < limit) {
            int next = index + 1;
            byte first = bytes[index];
            if (first < 0) {
                // Leads below -32 open two-byte sequences. A lead alone at the end is returned as
                // the state itself, and leads below -62 fall through to -1.
                if (first < -32) {
                    if (next >= limit) {
                        return first;
                    }
                    // index advances by 2 before the continuation test, so a valid pair continues
                    // the loop and anything else reaches the -1 after the branch.
                    if (first >= -62) {
                        index += 2;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                } else if (first < -16) {
                    // Three-byte leads need two more bytes; with fewer left, the partial sequence
                    // goes to decodeIncomplete.
                    if (next >= limit - 1) {
                        return decodeIncomplete(bytes, next, limit);
                    }
                    int thirdIndex = index + 2;
                    byte second = bytes[next];
                    // The second byte must be a continuation byte: at least -96 after lead -32,
                    // which excludes overlong forms, and below -96 after lead -19, which excludes
                    // surrogate code points.
                    if (second <= -65 && ((first != -32 || second >= -96)
                            && (first != -19 || second < -96))) {
                        index += 3;
                        if (bytes[thirdIndex] <= -65) {
                            continue;
                        }
                    }
                } else if (next >= limit - 2) {
                    // Leads from -16 upward open four-byte sequences; fewer than three following
                    // bytes go to decodeIncomplete.
                    return decodeIncomplete(bytes, next, limit);
                } else {
                    int thirdIndex = index + 2;
                    byte second = bytes[next];
                    // One shift test on the lead and second byte rejects second bytes outside the
                    // range allowed for that four-byte lead; the third and fourth bytes must then
                    // be continuation bytes.
                    if (second <= -65
                            && (((second + 112) + (first << 28))
                                            >> 30)
                                    == 0) {
                        int fourthIndex = index + 3;
                        if (bytes[thirdIndex] <= -65) {
                            index += 4;
                            if (bytes[fourthIndex] <= -65) {
                                continue;
                            }
                        }
                    }
                }
                return -1;
            }
            // ASCII bytes found after a multi-byte sequence advance one at a time.
            index = next;
        }
        return 0;
    }
}
