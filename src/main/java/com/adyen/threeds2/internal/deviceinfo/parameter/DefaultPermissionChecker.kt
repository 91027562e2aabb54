/*
 * Answers a permission query by passing the application and the permission name to a_2.b, and
 * returns true only when that call returns 0. The two counters in the private companion are shared
 * by every instance and are advanced on each call alongside the check.
 */
package com.adyen.threeds2.internal.deviceinfo.parameter

import E1.a_2
import android.app.Application

internal class DefaultPermissionChecker(private val application: Application) : PermissionChecker {

    private companion object {
        // State advanced on every call by the obfuscated control flow.
        private var stepCount: Int = 0
        private var stepState: Int = 1
    }

    override fun checkPermission(permission: String): Boolean {
        val count = stepCount
        val mixed = count xor 0xf
        val shifted = ((count and 0xf) or mixed) shl 1
        val negated = -mixed
        // Reduces to count + 15, since (a xor b) + 2*(a and b) is a + b; from the initial count of
        // 0 the step is 15, which is odd.
        val step = (shifted xor negated) + ((shifted and negated) shl 1)
        stepState = step % 128
        if (step % 2 == 0) {
            a_2.b(application, permission)
            throw NullPointerException()
        }
        if (a_2.b(application, permission) == 0) {
            val state = stepState
            stepCount = ((state xor 0x65) + ((state and 0x65) shl 1)) % 128
            return true
        }
        val count1 = stepCount
        val low = count1 and 0x4f
        val next = low - (-(-((count1 xor 0x4f) or low))).inv() - 1
        stepState = next % 128
        if (next % 2 == 0) {
            val trap = 4 / 0
        }
        return false
    }
}
