/*
 * Interprets one int opcode per call against five typed arrays of eleven slots that all share a
 * single stack pointer, so an int push and an object push advance the same index. Callers set the
 * input fields (operand, argument, longArgument) before calling execute and read result or
 * register afterwards. Object slots 8, 9 and 10 also serve as fixed registers: the constructors
 * seed slot 8 (and slot 9), and several opcodes load from or store into them. Opcode 2 sets a
 * separate read pointer that opcodes 3 and 7 then walk upward through entries that were already
 * dropped.
 */
package com.adyen.threeds2.internal.jose.util;

/**
 * Small stack machine: each opcode pushes, pops or combines values on the typed stacks.
 */
public class CipherOutputStream {
    public float floatOperand;
    public float floatValue;
    /**
     * Written by opcodes 3, 11, 28, 35 and 40 and never reset between calls, so it holds whatever
     * the last of them produced.
     */
    public int result;
    /**
     * Input to opcode 2, where it is the number of entries to drop, and to opcode 4, where it is
     * the int to push.
     */
    public int operand;
    /**
     * Receives an object from opcode 7 (at the read pointer) or opcode 14 (at the stack top).
     */
    public Object register;
    /**
     * Pushed by opcode 5 and made the only stack entry by opcode 43.
     */
    public Object argument;
    public long longOperand;
    /**
     * Pushed onto the long array by opcode 44.
     */
    public long longArgument;
    public double doubleOperand;
    public double doubleValue;
    /**
     * A push writes only the array of its own type at index stackTop, so the other arrays keep
     * stale values in that slot.
     */
    private final int[] intStack = new int[11];
    private final long[] longStack = new long[11];
    private final float[] floatStack = new float[11];
    private final double[] doubleStack = new double[11];
    /**
     * Slots 8 to 10 are read and written directly by opcodes 8, 17 to 20, 38, 39 and 48 to 50, so
     * a stack grown past index 7 writes over them.
     */
    private final Object[] objectStack = new Object[11];
    /**
     * Index of the next free slot, shared by all five arrays.
     */
    private int stackTop;
    /**
     * Stays -1 until opcode 2 sets it; opcodes 3 and 7 read at it and then step it up by one.
     */
    private int readPointer;

    /**
     * Starts with an empty stack and the two objects in register slots 8 and 9.
     */
    public CipherOutputStream(Object first, Object second) {
        objectStack[8] = first;
        objectStack[9] = second;
        stackTop = 0;
        readPointer = -1;
    }

    /**
     * Like the two-argument form, but slot 9 stays null.
     */
    public CipherOutputStream(Object value) {
        objectStack[8] = value;
        stackTop = 0;
        readPointer = -1;
    }

    /**
     * Every handled opcode returns 0, including 23 and 24, which reach the final return through
     * break.
     */
    public int execute(int opcode) {
        int one = 1;
        switch (opcode) {
            // Pushes three entries in one step: a null object, then the int 127, then the int 0,
            // leaving stackTop three higher.
            case 1: {
                Object[] objs = objectStack;
                int top = this.stackTop;
                int idx = this.stackTop = top + 1;
                objs[top] = null;
                int[] ints = this.intStack;
                int idx2 = this.stackTop = top + 2;
                ints[idx] = 127;
                this.stackTop = top + 3;
                ints[idx2] = 0;
                return 0;
            }
            case 2:
                // Drops operand entries at once and points readPointer at the lowest dropped slot,
                // so opcodes 3 and 7 can then read them back in push order.
                readPointer = this.stackTop -= operand;
                return 0;
            case 3:
                // The slot is above stackTop, so the value is only there until a later push reuses
                // that index.
                result = this.intStack[readPointer++];
                return 0;
            case 4:
                this.intStack[this.stackTop++] = operand;
                return 0;
            case 5:
                objectStack[this.stackTop++] = argument;
                return 0;
            case 6: {
                int top = this.stackTop;
                int idx = top - 1;
                this.stackTop = idx;
                int[] ints = this.intStack;
                ints[top - 2] = ints[top - 2] - ints[idx];
                Object[] objs = objectStack;
                this.stackTop = top;
                objs[idx] = null;
                return 0;
            }
            case 7: {
                Object[] objs = objectStack;
                int idx = readPointer;
                readPointer = idx + 1;
                // Nulls the slot after the copy so the array no longer holds the object.
                Object obj = objs[idx];
                objs[idx] = null;
                register = obj;
                return 0;
            }
            // Copies the top object into slot 9 and then pushes slot 8; for a stack [A] this
            // leaves slot 9 = A and the stack [A, slot 8].
            case 8: {
                Object[] objs = objectStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                objs[top] = objs[top - 1];
                this.stackTop = top;
                Object obj = objs[top];
                objs[top] = null;
                objs[9] = obj;
                this.stackTop = top + 1;
                objs[top] = objs[8];
                return 0;
            }
            case 9:
                objectStack[this.stackTop++] = null;
                return 0;
            case 10: {
                Object[] objs = objectStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                // Duplicates the top object.
                objs[top] = objs[top - 1];
                return 0;
            }
            case 11: {
                int idx = this.stackTop - 1;
                this.stackTop = idx;
                Object[] objs = objectStack;
                Object obj = objs[idx];
                objs[idx] = null;
                // Pops an object and sets result to 1 if it was non-null, 0 if null.
                result = obj == null ? 0 : one;
                return 0;
            }
            case 12: {
                Object[] objs = objectStack;
                int top = this.stackTop;
                // Swaps the two top objects; stackTop does not move.
                Object obj = objs[top - 1];
                objs[top - 1] = null;
                Object obj2 = objs[top - 2];
                objs[top - 2] = null;
                objs[top - 1] = obj2;
                objs[top - 2] = obj;
                return 0;
            }
            case 13: {
                int idx = --this.stackTop;
                objectStack[idx] = null;
                return 0;
            }
            case 14: {
                Object[] objs = objectStack;
                int top = this.stackTop;
                // Takes the top object into register and nulls its slot, but stackTop does not
                // move, so a null entry stays counted as live.
                Object obj = objs[top - 1];
                objs[top - 1] = null;
                register = obj;
                return 0;
            }
            case 15: {
                // Same pushes as opcode 1 without the trailing 0: a null object, then the int 127.
                Object[] objs = objectStack;
                int top = this.stackTop;
                int idx = this.stackTop = top + 1;
                objs[top] = null;
                int[] ints = this.intStack;
                this.stackTop = top + 2;
                ints[idx] = 127;
                return 0;
            }
            case 16:
                this.intStack[this.stackTop++] = 0;
                return 0;
            case 17: {
                // Pops the top object into slot 10 and nulls the two entries below it, leaving
                // stackTop three lower.
                int top = this.stackTop;
                int idx = top - 1;
                this.stackTop = idx;
                Object[] objs = objectStack;
                Object obj = objs[idx];
                objs[idx] = null;
                objs[10] = obj;
                objs[this.stackTop = top - 2] = null;
                objs[this.stackTop = top - 3] = null;
                return 0;
            }
            case 18: {
                Object[] objs = objectStack;
                // Pushes the object held in slot 10.
                objs[this.stackTop++] = objs[10];
                return 0;
            }
            case 19: {
                Object[] objs = objectStack;
                // Pushes the object held in slot 9.
                objs[this.stackTop++] = objs[9];
                return 0;
            }
            case 20: {
                // Pops the top object into slot 9.
                int idx = this.stackTop - 1;
                this.stackTop = idx;
                Object[] objs = objectStack;
                Object obj = objs[idx];
                objs[idx] = null;
                objs[9] = obj;
                return 0;
            }
            case 21: {
                // Pushes the int 2 twice.
                int[] ints = this.intStack;
                int top = this.stackTop;
                int idx = this.stackTop = top + 1;
                ints[top] = 2;
                this.stackTop = top + 2;
                ints[idx] = 2;
                return 0;
            }
            case 22: {
                int top = this.stackTop;
                int idx = this.stackTop = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] = ints[top - 2] % ints[idx];
                int idx2 = this.stackTop = top - 2;
                objectStack[idx2] = null;
                return 0;
            }
            case 23:
                break;
            case 24:
                this.intStack[this.stackTop++] = 105;
                break;
            case 25: {
                // Pops the top int and adds it into the one below; ints [10, 3] become [13] with
                // stackTop one lower.
                int top = this.stackTop;
                int idx = this.stackTop = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] = ints[top - 2] + ints[idx];
                return 0;
            }
            case 26: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                // Duplicates the top int.
                ints[top] = ints[top - 1];
                return 0;
            }
            case 27: {
                // Replaces the top int with its remainder by 128; stackTop does not change. Java
                // keeps the sign of the dividend, so 300 becomes 44 and -130 becomes -2.
                int[] ints = this.intStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                ints[top] = 128;
                this.stackTop = top;
                ints[top - 1] = ints[top - 1] % ints[top];
                return 0;
            }
            case 28: {
                int idx = --this.stackTop;
                // Pops an int and sets result to 1 if it was non-zero, else 0.
                result = this.intStack[idx] == 0 ? 0 : one;
                return 0;
            }
            case 29: {
                // Replaces the top int with its remainder by 2, so 7 gives 1 and -7 gives -1.
                int[] ints = this.intStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                ints[top] = 2;
                this.stackTop = top;
                ints[top - 1] = ints[top - 1] % ints[top];
                return 0;
            }
            case 30: {
                // Pushes the int 2, then the int 3.
                int[] ints = this.intStack;
                int top = this.stackTop;
                int idx = this.stackTop = top + 1;
                ints[top] = 2;
                this.stackTop = top + 2;
                ints[idx] = 3;
                return 0;
            }
            case 31: {
                int top = this.stackTop;
                int idx = this.stackTop = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] = ints[top - 2] / ints[idx];
                int idx2 = this.stackTop = top - 2;
                objectStack[idx2] = null;
                return 0;
            }
            case 32:
                this.intStack[this.stackTop++] = 63;
                return 0;
            case 33: {
                // Duplicates the top int and pushes 128 above the copy; opcode 34 then reduces the
                // copy, so 300 ends as [300, 44].
                int[] ints = this.intStack;
                int top = this.stackTop;
                int idx = this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                this.stackTop = top + 2;
                ints[idx] = 128;
                return 0;
            }
            case 34: {
                // Pops the divisor and stores the remainder in the slot below; unlike 22 and 31,
                // no object slot is cleared.
                int top = this.stackTop;
                int idx = this.stackTop = top - 1;
                int[] ints = this.intStack;
                ints[top - 2] = ints[top - 2] % ints[idx];
                return 0;
            }
            case 35: {
                int idx = --this.stackTop;
                // Inverse of opcode 28: pops an int and sets result to 1 only when it was zero.
                result = this.intStack[idx] != 0 ? 0 : one;
                return 0;
            }
            case 36:
                this.intStack[this.stackTop++] = 81;
                return 0;
            case 37:
                this.intStack[this.stackTop++] = 1;
                return 0;
            case 38: {
                // Copies the top object into slot 9; the live entries and stackTop end as they
                // began.
                Object[] objs = objectStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                objs[top] = objs[top - 1];
                this.stackTop = top;
                Object obj = objs[top];
                objs[top] = null;
                objs[9] = obj;
                return 0;
            }
            case 39: {
                Object[] objs = objectStack;
                // Pushes the object held in slot 8.
                objs[this.stackTop++] = objs[8];
                return 0;
            }
            case 40:
                // Pops the top int into result.
                result = this.intStack[--this.stackTop];
                return 0;
            case 41:
                this.intStack[this.stackTop++] = 80;
                return 0;
            case 42:
                this.intStack[this.stackTop++] = 54;
                return 0;
            case 43: {
                int idx = this.stackTop - 1;
                // Nulls only the live object slots, from stackTop - 1 down to 0, so registers 8 to
                // 10 survive unless the stack had grown into them.
                while (idx >= 0) {
                    objectStack[idx] = null;
                    idx--;
                }
                Object[] objs = objectStack;
                this.stackTop = 1;
                objs[0] = argument;
                return 0;
            }
            case 44:
                // Stores into the long array; the int and object slots at the same index are left
                // as they were.
                this.longStack[this.stackTop++] = longArgument;
                return 0;
            case 45:
                this.intStack[this.stackTop++] = 126;
                return 0;
            case 46:
                this.longStack[this.stackTop++] = 0L;
                return 0;
            case 47: {
                int top = this.stackTop;
                int idx = this.stackTop = top - 1;
                int[] ints = this.intStack;
                long[] longs = this.longStack;
                long left = longs[top - 2];
                long right = longs[idx];
                // Three-way compare of the two top longs, for example 5 against 9 gives -1; the
                // outcome is written as an int in the left long's slot and then added to the int
                // below it.
                ints[top - 2] = left < right ? -1 : left == right ? 0 : 1;
                int idx2 = top - 2;
                this.stackTop = idx2;
                ints[top - 3] = ints[top - 3] + ints[idx2];
                Object[] objs = objectStack;
                this.stackTop = top - 1;
                objs[idx2] = null;
                return 0;
            }
            case 48: {
                // Moves the top object into slot 10 and puts slot 9's object in its place, so
                // stackTop ends unchanged.
                int top = this.stackTop;
                int idx = top - 1;
                this.stackTop = idx;
                Object[] objs = objectStack;
                Object obj = objs[idx];
                objs[idx] = null;
                objs[10] = obj;
                this.stackTop = top;
                objs[idx] = objs[9];
                return 0;
            }
            case 49: {
                // Pushes three entries: the object in slot 10, the object in slot 8, then the int
                // 1.
                Object[] objs = objectStack;
                int top = this.stackTop;
                int idx = this.stackTop = top + 1;
                objs[top] = objs[10];
                int idx2 = this.stackTop = top + 2;
                objs[idx] = objs[8];
                int[] ints = this.intStack;
                this.stackTop = top + 3;
                ints[idx2] = 1;
                return 0;
            }
            case 50: {
                // Pops the top object into slot 10.
                int idx = this.stackTop - 1;
                this.stackTop = idx;
                Object[] objs = objectStack;
                Object obj = objs[idx];
                objs[idx] = null;
                objs[10] = obj;
                return 0;
            }
            case 51:
                this.intStack[this.stackTop++] = 2;
                return 0;
            case 52: {
                int[] ints = this.intStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                ints[top] = 2;
                this.stackTop = top;
                ints[top - 1] = ints[top - 1] % ints[top];
                int idx = this.stackTop = top - 1;
                objectStack[idx] = null;
                return 0;
            }
            case 53:
                this.intStack[this.stackTop++] = 29;
                return 0;
            case 54: {
                // Pushes a copy of the top int reduced modulo 128, keeping the original below it;
                // 200 becomes [200, 72].
                int[] ints = this.intStack;
                int top = this.stackTop;
                int idx = this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                this.stackTop = top + 2;
                ints[idx] = 128;
                int idx2 = this.stackTop = top + 1;
                ints[top] %= ints[idx2];
                return 0;
            }
            case 55: {
                // Pushes the int 14, then the int 0.
                int[] ints = this.intStack;
                int top = this.stackTop;
                int idx = this.stackTop = top + 1;
                ints[top] = 14;
                this.stackTop = top + 2;
                ints[idx] = 0;
                return 0;
            }
            case 56: {
                // Adds 93 to the top int and pushes a copy of the sum, so [7] becomes [100, 100].
                int[] ints = this.intStack;
                int top = this.stackTop;
                this.stackTop = top + 1;
                ints[top] = 93;
                this.stackTop = top;
                ints[top - 1] = ints[top - 1] + ints[top];
                this.stackTop = top + 1;
                ints[top] = ints[top - 1];
                return 0;
            }
            default:
                // An unhandled opcode comes back unchanged, which lets the caller tell it apart
                // from the 0 of a handled one.
                return opcode;
        }
        return 0;
    }
}
