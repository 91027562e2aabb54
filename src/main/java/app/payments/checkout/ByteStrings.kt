/*
 * Bundles several unrelated roles in one class, with the constructor's kind choosing how some of
 * them behave. It collapses repeated blocks in stack traces. It reports payment methods as
 * available and continues tasks with true. Its apply passes values through unchanged except in
 * kind 11, and its toString names kind 12 "IdentityFunction". The companion object builds
 * AccountRepository byte strings from UTF-8 text, raw bytes, Base64 or hex. None of these paths
 * share state, so they can be called in any order.
 */
package app.payments.checkout

import android.app.Application

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod

import availability.AvailabilityCheck

import bytes.AccountRepository
import bytes.checkOffsetAndCount

import callback.AvailabilityCallback

import crashreport.StackTraceTrimmer

import functions.Function

import hexcodec.decodeHexDigit

import taskhelpers.Tasks

import tasks.SuccessContinuation
import tasks.Task

import v4.ComponentConfiguration

class ByteStrings(val kind: Int) :
    SuccessContinuation<Void?, Boolean>,
    AvailabilityCheck,
    StackTraceTrimmer,
    Function<Any, Any> {

    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Collapses blocks of frames that repeat back to back, keeping at most 10 copies of a
        // block in a row.
        val lastIndices = HashMap<StackTraceElement, Int>()
        // The output can never be longer than the input, so a buffer of the same size always holds
        // it.
        val trimmed = arrayOfNulls<StackTraceElement>(stackTrace.size)
        var trimmedSize = 0
        var copies = 1
        var index = 0
        while (index < stackTrace.size) {
            val element = stackTrace[index]
            // Maps each frame to the index where it last started a step, so a second sighting
            // marks a candidate block running from that index up to here.
            val previousIndex = lastIndices[element]
            var lastIndex = index
            var repeated = false
            if (previousIndex != null) {
                val blockSize = index - previousIndex
                // The candidate block must fit in the frames that remain before it is compared
                // frame by frame.
                if (index + blockSize <= stackTrace.size) {
                    repeated = true
                    for (offset in 0 until blockSize) {
                        if (stackTrace[previousIndex + offset] != stackTrace[index + offset]) {
                            repeated = false
                            break
                        }
                    }
                }
            }
            if (repeated) {
                val blockSize = index - previousIndex!!
                // Past the tenth copy the block is no longer written, but the index still jumps
                // over it below, so the extra copies are dropped.
                if (copies < 10) {
                    System.arraycopy(stackTrace, index, trimmed, trimmedSize, blockSize)
                    trimmedSize += blockSize
                    copies++
                }
                // For A B A B A B C, at index 2 the block A B from index 0 matches, so it is
                // copied and scanning resumes at index 4.
                lastIndex = index + blockSize - 1
            } else {
                trimmed[trimmedSize] = stackTrace[index]
                trimmedSize++
                copies = 1
            }
            // Only the frame that starts each step is recorded, so frames inside a skipped block
            // keep their older indices.
            lastIndices[element] = index
            index = lastIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(trimmedSize)
        System.arraycopy(trimmed, 0, result, 0, trimmedSize)
        @Suppress("UNCHECKED_CAST")
        return if (trimmedSize < stackTrace.size) {
            result as Array<StackTraceElement>
        } else stackTrace
    }

    override fun apply(value: Any): Any {
        when (kind) {
            11 -> {
                val l = value as Array<*>
                l.takeIf { it.size == 6 } ?: throw IllegalArgumentException("Array of size 6 expected " +
                        "but got ${l.size}")
                // There is no combiner for this case, so it always fails.
                return null ?: throw NullPointerException()
            }
            else -> return value
        }
    }

    /**
     * Ignores the previous result and always yields a task already completed with true.
     */
    override fun then(result: Void?): Task<Boolean> = Tasks.forResult(true)

    // Reports the payment method as available right away.
    override fun isAvailable(application: Application?, paymentMethod: PaymentMethod, config: ComponentConfiguration,
                             callback: AvailabilityCallback) {
        callback.onAvailabilityResult(true, paymentMethod, config)
    }

    override fun toString(): String = when (kind) {
        12 -> "IdentityFunction"
        else -> super.toString()
    }

    companion object {
        /**
         * Returns a byte string holding `s` encoded with UTF-8.
         */
        @JvmStatic
        fun encodeUtf8(s: String): AccountRepository {
            val byteString = AccountRepository(s.toByteArray())
            // Stores the source string next to the encoded bytes.
            byteString.utf8 = s
            return byteString
        }

        /**
         * Returns a new byte string containing a **copy** of `data`.
         */
        @JvmStatic
        fun fromBytes(data: ByteArray): AccountRepository {
            val byteCount = data.size
            // Checks the whole array as the range, from offset 0 for its full length.
            checkOffsetAndCount(data.size.toLong(), 0L, byteCount.toLong())
            return AccountRepository(data.copyOfRange(0, byteCount))
        }

        /**
         * Decodes `s` as Base64, accepting both the standard and the URL-safe alphabet and
         * skipping whitespace. Returns null if `s` is not valid Base64.
         */
        @JvmStatic
        fun decodeBase64(s: String): AccountRepository? {

            // Ignore trailing '=' padding and whitespace.
            var limit = s.length
            while (limit > 0) {
                val c = s[limit - 1]
                if (c != '=' && c != '\n' &&
                    c != '\r' && c != ' ' &&
                    c != '\t'
                ) {
                    break
                } else {
                    limit--
                }
            }

            // Every 4 input characters carry 3 output bytes.
            val out = ByteArray((limit * 6L / 8L).toInt())
            // outCount indexes out, inCount counts alphabet characters only, and word collects 6
            // bits per character.
            var outCount = 0
            var inCount = 0
            var word = 0
            for (pos in 0 until limit) {
                val c = s[pos]
                val bits: Int = when (c) {
                    in 'A'..'Z' -> c - 'A'
                    in 'a'..'z' -> c - 'a' + 26
                    in '0'..'9' -> c - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }
                // Older bits shift off the top of the Int, and each byte write keeps only the low
                // 8 bits, so only the last four characters count.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    // After every fourth character the low 24 bits of word hold three complete
                    // bytes.
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }

            when (inCount % 4) {
                1 -> {
                    // A single leftover character holds only 6 bits, which is invalid.
                    return null
                }
                2 -> {
                    // Two characters hold 12 bits, which give one byte. For "TQ", word is 19 shl 6
                    // or 16 = 1232, and 1232 shl 12 shr 16 = 77, dropping the 4 low bits.
                    out[outCount++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    // Three characters hold 18 bits. Shifting by 6 fills 24 bits, the top two
                    // bytes are written, and the 2 low bits are dropped.
                    val shifted = word shl 6
                    out[outCount++] = (shifted shr 16).toByte()
                    out[outCount++] = (shifted shr 8).toByte()
                }
            }

            // The buffer size came from a bound that also counts inner whitespace, so it is
            // trimmed only when fewer bytes were written.
            if (outCount == out.size) return AccountRepository(out)
            return AccountRepository(out.copyOf(outCount))
        }

        /**
         * Returns a new byte string decoded from `hex`, two hex digits per byte.
         *
         * @throws IllegalArgumentException if `hex` has an odd length.
         */
        @JvmStatic
        fun decodeHex(hex: String): AccountRepository {
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }
            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                // The first digit forms the high nibble. For "4f", 4 shl 4 = 64 plus 15 gives 79.
                val d1 = (decodeHexDigit(hex[i * 2]) shl 4)
                val d2 = decodeHexDigit(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return AccountRepository(result)
        }
    }
}
