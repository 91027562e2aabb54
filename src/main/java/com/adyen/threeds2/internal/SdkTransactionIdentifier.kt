/*
 * Holds one process-wide transaction identifier. generate stores a new random UUID string in a
 * DestroyableString, getValue returns its value, and destroy destroys it and drops the reference.
 * getValue reports a missing identifier, a null value or an AlreadyDestroyedException all as
 * SdkTransactionIdentifierNotGenerated, so generate must run before reading and again after
 * destroy. The integer fields CipherOutputStream and nextFloat are recomputed from each other on
 * every call with BitMixer and bitwise sums kept modulo 128.
 */
package com.adyen.threeds2.internal

import util.BitMixer
import com.adyen.threeds2.internal.util.AlreadyDestroyedException
import com.adyen.threeds2.internal.util.DestroyableString
import java.util.UUID

object SdkTransactionIdentifier {
    private var CipherOutputStream = 1
    /**
     * Null before generate and after destroy, and the only reference to the current identifier.
     */
    private var isCompatVectorFromResourcesEnabled: DestroyableString? = null
    private var nextFloat = 0

    init {
        val i = CipherOutputStream
        val i1 = i and 0x75
        nextFloat = BitMixer.combineMod(i1, ((i xor 0x75) or i1).inv(), 1, 128)
    }

    /**
     * When an identifier exists, DestroyableString.destroy runs on it before the reference is
     * cleared. With nothing generated, only the counters change.
     */
    fun destroy() {
        val i = CipherOutputStream
        var i1 = BitMixer.combineMod(i xor 0x3b, ((i and 0x3b) shl 1).inv(), 1, 128)
        nextFloat = i1
        val current = isCompatVectorFromResourcesEnabled
        if (current != null) {
            val i2 = i1 and 0x15
            val i3 = i1 or 0x15
            val i4 = ((i2 or i3) shl 1) - (i3 xor i2)
            CipherOutputStream = i4 % 128
            if (i4 % 2 == 0) {
                current.destroy()
                val i5 = 34 / 0
            } else {
                current.destroy()
            }
        } else {
            i1 += 29
            CipherOutputStream = i1 % 128
        }
        // Cleared on every path that reaches here, so a following getValue throws
        // SdkTransactionIdentifierNotGenerated.
        isCompatVectorFromResourcesEnabled = null
        val i2 = CipherOutputStream
        val i3 = i2 and 0x3f
        val i4 = -(-((i2 xor 0x3f) or i3))
        val i5 = ((i3 or i4) shl 1) - (i4 xor i3)
        nextFloat = i5 % 128
        if (i5 % 2 != 0) {
            throw NullPointerException()
        }
    }

    fun generate() {
        val value = UUID.randomUUID().toString()
        // Each call replaces any earlier identifier with a fresh UUID string.
        isCompatVectorFromResourcesEnabled = DestroyableString(value)
        val i = CipherOutputStream
        // The first term equals i xor 0x77 and the second adds the carry bits, so i2 = i + 0x77.
        // For example, i = 1 gives 0x76 + 2 = 120.
        val i2 = ((i and 0x77.inv()) or (i.inv() and 0x77)) + ((i and 0x77) shl 1)
        nextFloat = i2 % 128
        if (i2 % 2 != 0) {
            val i3 = 53 / 0
        }
    }

    fun getValue(): String {
        try {
            var state = nextFloat
            val i = state xor 0x51
            val i1 = (state and 0x51) shl 1
            // (x xor y) + ((x and y) shl 1) equals x + y, so i2 = state + 0x51. For example, state
            // = 0 gives 81.
            val i2 = (i xor i1) + ((i and i1) shl 1)
            CipherOutputStream = i2 % 128
            val i3 = i2 % 2
            val identifier = isCompatVectorFromResourcesEnabled
            if (i3 == 0) {
                val zero = 28 / 0
            }
            // Catches a read before any generate call or after destroy.
            if (identifier == null) {
                throw SdkTransactionIdentifierNotGenerated()
            }

            state += 74
            val i4 = state.inv() + (state shl 1)
            CipherOutputStream = i4 % 128
            val i5 = i4 % 2
            val value1 = identifier.value
            if (i5 == 0) {
                val zero = 23 / 0
            }
            // A DestroyableString can still hold a null value, which is reported the same way as a
            // missing identifier.
            if (value1 == null) {
                throw SdkTransactionIdentifierNotGenerated()
            }

            val nextFloat1 = nextFloat
            CipherOutputStream = (((nextFloat1 or 5) shl 1) - (nextFloat1 xor 5)) % 128
            val i6 = nextFloat1 and 0x79
            val i7 = ((nextFloat1 or 0x79) and i6.inv()) - (-(-(i6 shl 1))).inv() - 1
            val i8 = i7 % 128
            CipherOutputStream = i8
            if (i7 % 2 == 0) {
                val zero = 33 / 0
            }
            val i9 = i8 and 0x4f
            nextFloat = (i9 + ((i8 xor 0x4f) or i9)) % 128

            return value1
        } catch (e: AlreadyDestroyedException) {
            throw SdkTransactionIdentifierNotGenerated()
        }
    }
}
