/*
 * Gives every device parameter one entry point, get(), which runs the subclass's
 * getDeviceParameterResult and then re-checks the value. Any Throwable from the subclass or from
 * the re-check becomes a Failure with reason UNSUPPORTED_OR_DEPRECATED. A single string is routed
 * through dispatch to checkString, and a string list through dispatch to checkStringsList. Every
 * other result is returned unchanged. The companion's stepCount and stepState form one pair shared
 * by every instance of every subclass, and each method rewrites them as it runs.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter

import an.k
import util.BitMixer

internal abstract class DeviceParameter {

    fun get(): DeviceParameterResult {
        val count = stepCount
        val low = count and 0x2d
        // Reduces to count + 45: (count xor 0x2d) plus twice (count and 0x2d). With the initial
        // count of 0 the step is 45, so parity is 1.
        val step = ((count or 0x2d) and low.inv()) - (-(-(low shl 1))).inv() - 1
        stepState = step % 128
        val parity = step % 2

        // Shared exit for each caught Throwable in get(), so all three try blocks report the same
        // reason.
        fun unsupported(): DeviceParameterResult {
            val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.UNSUPPORTED_OR_DEPRECATED)
            stepState = (stepCount + 73) % 128
            return failure
        }

        var deviceParameterResult: DeviceParameterResult
        // Catches Throwable rather than only Exception, so errors raised inside the subclass also
        // end as UNSUPPORTED_OR_DEPRECATED instead of escaping get().
        try {
            if (parity == 0) {
                getDeviceParameterResult()
                throw NullPointerException()
            }
            deviceParameterResult = getDeviceParameterResult()
        } catch (e: Throwable) {
            return unsupported()
        }
        val current = deviceParameterResult
        // The smart cast on the local copy lets current.value be read as the string. The key pair
        // 1358926605 and -1358926604 sums to 1, which dispatch routes to checkString.
        if (current is DeviceParameterResult.Success.StringValue) {
            val count1 = stepCount
            // Equals count1 + 109.
            val step1 = ((count1 xor 0x6e) + ((count1 and 0x6e) shl 1)) - 1
            stepState = step1 % 128
            val parity1 = step1 % 2
            try {
                if (parity1 == 0) {
                    dispatch(
                        arrayOf<Any?>(current.value), 1358926605, -1358926604,
                        System.currentTimeMillis().toInt()
                    ) as DeviceParameterResult
                    throw NullPointerException()
                }
                // The checked result replaces the subclass's value, so a string that k.Q0 flags
                // comes back as a NULL_OR_BLANK Failure instead of the original success.
                deviceParameterResult = dispatch(
                    arrayOf<Any?>(current.value), 1358926605, -1358926604,
                    System.currentTimeMillis().toInt()
                ) as DeviceParameterResult
            } catch (e: Throwable) {
                return unsupported()
            }
            val count2 = stepCount
            val sum = (count2 and 8) + (count2 or 8)
            // sum is count2 + 8, and inv(sum) + 2*sum is sum - 1, so stepState becomes (count2 +
            // 7) % 128.
            stepState = (sum.inv() + (sum shl 1)) % 128
        } else if (current is DeviceParameterResult.Success.StringsListValue) {
            stepCount = (stepState + 105) % 128
            try {
                // This key pair sums to 0, so dispatch routes the list to checkStringsList.
                deviceParameterResult = dispatch(
                    arrayOf<Any?>(current.value), -169547286, 169547286,
                    System.currentTimeMillis().toInt()
                ) as DeviceParameterResult
            } catch (e: Throwable) {
                return unsupported()
            }
            val state = stepState
            stepCount = ((((state xor 0x6d) or (state and 0x6d)) shl 1)
                    - ((state.inv() and 0x6d) or (state and 0x6d.inv()))) % 128
        } else {
            // Failures and any other Success kind pass through untouched; only the counter moves.
            val count1 = stepCount
            val low1 = count1 and 0x13
            stepState = BitMixer.mix(low1, (-(-((count1 xor 0x13) or low1))).inv(), 1, 128)
        }
        val state = stepState
        val doubled = ((state xor 0x7b) or (state and 0x7b)) shl 1
        val negated = -((state.inv() and 0x7b) or (state and 0x7b.inv()))
        // doubled + negated is 2*(state or 0x7b) minus (state xor 0x7b), which equals state + 123.
        // For example, state 5 gives stepCount 0.
        stepCount = ((doubled and negated) + (negated or doubled)) % 128
        stepState = (stepCount + 73) % 128
        return deviceParameterResult
    }

    /**
     * Subclasses only supply the raw value here. They may throw, because get() converts any
     * Throwable into a Failure.
     */
    abstract fun getDeviceParameterResult(): DeviceParameterResult

    companion object {
        // State advanced on every call by the obfuscated control flow.
        private var stepState: Int = 1
        private var stepCount: Int = 0

        // The key pair selects the single-string check or the list check.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, seed: Int): Any {
            val notSecond = second.inv()
            // The expression equals first + second for any seed: each of the eight combinations of
            // one bit from first, second and seed gives that sum. With 1358926605 and -1358926604
            // it is 1; with -169547286 and 169547286 it is 0.
            val selector = ((first.inv() or seed).inv() or notSecond) * 502 +
                    (((seed.inv() or notSecond) or first).inv() * -502 +
                            (((second or first).inv() or (notSecond or seed).inv()) * -502 +
                                    (second * 503 + first * -501)))
            // Any sum other than 1 takes the list path, so a pair not summing to 1 sends args[0]
            // to the List cast in checkStringsList.
            if (selector != 1) {
                return checkStringsList(args)
            }
            return checkString(args)
        }

        /**
         * Expects args[0] to be a String. Otherwise the cast throws ClassCastException, which
         * get() turns into UNSUPPORTED_OR_DEPRECATED. Returns a StringValue of the same text when
         * k.Q0 returns false, and a NULL_OR_BLANK Failure otherwise.
         */
        private fun checkString(args: Array<Any?>): Any {
            var nonBlank = false
            val text = args[0] as String
            val state = stepState
            // (a and b) + (a or b) is a + b, so step is state + 17; from the initial stepState of
            // 1 it is 18.
            val step = (state and 0x11) + (state or 0x11)
            stepCount = step % 128
            if (step % 2 != 0) {
                val blank = k.Q0(text)
                val trap = 40 / 0
                if (!blank) {
                    val count = stepCount
                    stepState = ((count xor 0x6f) + ((count and 0x6f) shl 1)) % 128
                    nonBlank = true
                }
            } else if (!k.Q0(text)) {
                val count = stepCount
                stepState = ((count xor 0x6f) + ((count and 0x6f) shl 1)) % 128
                nonBlank = true
            }
            if (!nonBlank) {
                val state1 = stepState
                val doubled = (state1 or 0x51) shl 1
                val negated = -((state1.inv() and 0x51) or (state1 and 0x51.inv()))
                stepCount = (((doubled or negated) shl 1) - (negated xor doubled)) % 128
            }
            val result: DeviceParameterResult
            val carry: Int
            val sum: Int
            if (nonBlank) {
                val count = stepCount
                // next is count + 69.
                val next = (count and 0x45) + (count or 0x45)
                stepState = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                result = DeviceParameterResult.Success.StringValue(text)
                carry = stepState + 6
                sum = carry.inv()
            } else {
                result = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
                val state1 = stepState
                val merged = state1 or 0xd
                val doubled = merged shl 1
                val negated = -((state1 and 0xd).inv() and merged)
                sum = doubled xor negated
                carry = negated and doubled
            }
            stepCount = (sum + (carry shl 1)) % 128
            return result
        }

        private fun parseStringResult(value: String): DeviceParameterResult {
            return dispatch(
                arrayOf<Any?>(value), 1358926605, -1358926604,
                System.currentTimeMillis().toInt()
            ) as DeviceParameterResult
        }

        private fun parseList(list: List<String>): DeviceParameterResult {
            return dispatch(
                arrayOf<Any?>(list), -169547286, 169547286,
                System.currentTimeMillis().toInt()
            ) as DeviceParameterResult
        }

        /**
         * The cast checks only that args[0] is a List; its element type is not verified at this
         * point.
         */
        @Suppress("UNCHECKED_CAST")
        private fun checkStringsList(args: Array<Any?>): Any {
            val list = args[0] as List<String>
            val filteredList = ArrayList<String>()
            val iterator = list.iterator()
            stepState = (stepCount + 11) % 128
            // Keeps input order and drops each element for which k.Q0 returns true, while
            // duplicates are kept. For example, ["a", x, "b"] with k.Q0 true only for x yields
            // ["a", "b"].
            while (iterator.hasNext()) {
                stepState = (stepCount + 11) % 128
                val value = iterator.next()
                if (k.Q0(value)) {
                    stepState = (stepCount + 103) % 128
                    continue
                }
                stepCount = (stepState + 81) % 128
                stepState = (stepCount + 113) % 128
                filteredList.add(value)
                val count = stepCount
                val low = count and 0x27
                stepState = (low + ((count xor 0x27) or low)) % 128
            }
            val wrapped: DeviceParameterResult.Success.StringsListValue?
            if (filteredList.isEmpty()) {
                val state = stepState
                stepCount = (((state or 0x13) shl 1) - (state xor 0x13)) % 128
                wrapped = null
            } else {
                val state = stepState
                val sum = (state and 0x36) + (state or 0x36)
                // sum is state + 54, and inv(sum) + 2*sum is sum - 1, so stepCount becomes (state
                // + 53) % 128.
                val count = (sum.inv() + (sum shl 1)) % 128
                stepCount = count
                val mixed = count xor 0x65
                stepState = ((((count and 0x65) or mixed) shl 1) - mixed) % 128
                val low = count and 0x73
                stepState = BitMixer.mix(low, ((count xor 0x73) or low).inv(), 1, 128)
                wrapped = DeviceParameterResult.Success.StringsListValue(filteredList)
                val state1 = stepState
                val mixed1 = state1 xor 0x7b
                stepCount = BitMixer.mix(((state1 and 0x7b) or mixed1) shl 1, (-mixed1).inv(), 1, 128)
            }
            val boxed: DeviceParameterResult.Success.StringsListValue?
            if (wrapped != null) {
                val state = stepState
                val low = state and 0x57
                val high = (state xor 0x57) or low
                val next = ((low or high) shl 1) - (high xor low)
                stepCount = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                boxed = wrapped
                val state1 = stepState
                stepCount = ((state1 and 0x77) + (state1 or 0x77)) % 128
            } else {
                val count = stepCount
                stepState = (((count or 0x51) shl 1) - (count xor 0x51)) % 128
                boxed = null
            }
            val unboxImpl: List<String>?
            if (boxed != null) {
                val next = stepState + 79
                stepCount = next % 128
                if (next % 2 != 0) {
                    throw NullPointerException()
                }
                // The list read back from wrapped, which was built from filteredList, is wrapped
                // again below. A success therefore carries the filtered elements, not the caller's
                // list.
                unboxImpl = boxed.value
            } else {
                stepCount = (stepState + 31) % 128
                unboxImpl = null
            }
            if (unboxImpl != null) {
                val count = stepCount
                stepState = (((count or 0x41) shl 1) - (count xor 0x41)) % 128
                val result: DeviceParameterResult = DeviceParameterResult.Success.StringsListValue(unboxImpl)
                val count1 = stepCount
                val next = (count1 xor 0x43) - ((count1 and 0x43) shl 1).inv() - 1
                stepState = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return result
            }
            // Reached only when filteredList was empty.
            val failure = DeviceParameterResult.Failure(DeviceParameterResult.Failure.Reason.NULL_OR_BLANK)
            val state = stepState
            val low = state and 0x3b
            stepCount = BitMixer.mix((state or 0x3b) and low.inv(), (low shl 1).inv(), 1, 128)
            return failure
        }
    }
}
